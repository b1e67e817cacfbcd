/*
 * show inflates the sheet into the launcher's drag layer and opens it; by then onFinishInflate has
 * built the IconCache, WidgetsModel and adapter the rows share. open loads the providers and, when
 * animating, slides the sheet up from one screen height with the list frozen and previews deferred
 * until a SheetAnimationListener takes over. While attached, package broadcasts reach a
 * WidgetsPackageReceiver. A long press on a cell tagged with a PendingWidgetInfo starts a drag
 * with a WidgetBinder listening, and close cancels the animator and removes the sheet.
 */
package com.dornerio.launcher3.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.core.dragndrop.DragController;
import app.launcher.core.dragndrop.DragOptions;
import app.launcher.widget.PendingWidgetInfo;
import app.launcher.widget.SheetAnimationListener;
import app.launcher.widget.WidgetBinder;
import app.launcher.widget.WidgetsListAdapter;
import app.launcher.widget.WidgetsPackageReceiver;
import app.launcher2.IconCache;
import app.launcher2.Launcher;
import app.launcher2.WidgetsModel;

import com.dornerio.launcher3.R;

/**
 * The sheet of the installed app widgets, one row an app, over the launcher's drag layer. A long
 * press on a widget starts dragging it.
 */
public class WidgetsFullSheet extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Looked up in the constructor, before any method that uses it runs.
     */
    public Launcher launcher;
    public RecyclerView recyclerView;
    public WidgetsListAdapter adapter;
    public WidgetsModel model;
    public ObjectAnimator animator;
    /**
     * Created with the field, so attaching and detaching register and unregister the very same
     * receiver.
     */
    public WidgetsPackageReceiver packageReceiver = new WidgetsPackageReceiver(this);

    public WidgetsFullSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
    }

    /**
     * Null until onFinishInflate has run.
     */
    public static RecyclerView getRecyclerView(WidgetsFullSheet sheet) {
        return sheet.recyclerView;
    }

    public static WidgetsListAdapter getAdapter(WidgetsFullSheet sheet) {
        return sheet.adapter;
    }

    /**
     * Null until open has run.
     */
    public static ObjectAnimator getAnimator(WidgetsFullSheet sheet) {
        return sheet.animator;
    }

    public static WidgetsFullSheet show(Launcher launcher, boolean animate) {
        // Inflated against the drag layer with attachToRoot false, so it gets that parent's layout
        // params, then added explicitly before open.
        WidgetsFullSheet sheet = (WidgetsFullSheet) LayoutInflater.from(launcher)
                .inflate(R.layout.widgets_full_sheet, launcher.getDragLayer(), false);
        // Adding the view attaches it, which registers the package receiver through
        // onAttachedToWindow.
        launcher.getDragLayer().addView(sheet);
        sheet.open(animate);
        return sheet;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each sheet makes its own IconCache and model; nothing is shared between two sheets.
        IconCache iconCache = new IconCache(getContext());
        model = new WidgetsModel(getContext(), iconCache);
        // The sheet is passed twice, as it is both the OnClickListener and the
        // OnLongClickListener.
        adapter = new WidgetsListAdapter(getContext(), LayoutInflater.from(getContext()), iconCache, model,
                this, this);
        recyclerView = findViewById(R.id.widgets_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.widgets_done).setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI, and a filter with actions but no data scheme
        // would not match them.
        filter.addDataScheme("package");
        getContext().registerReceiver(packageReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each detach follows an attach, so every unregister matches an earlier register.
        getContext().unregisterReceiver(packageReceiver);
        super.onDetachedFromWindow();
    }

    public void open(boolean animate) {
        // Rows are loaded before the animator exists, so a frozen list already holds its items.
        refresh();
        // From the full display height to 0, so the sheet starts one screen below its place; it is
        // made even without animation so close can always cancel it.
        animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y,
                getResources().getDisplayMetrics().heightPixels, 0);
        // Without animation nothing is frozen or deferred and the animator is never started.
        if (animate) {
            // Rows are neither laid out nor given their previews while the sheet slides in.
            recyclerView.setLayoutFrozen(true);
            adapter.setDeferBitmaps(true, recyclerView);
            animator.addListener(new SheetAnimationListener(this));
            animator.start();
        }
    }

    /** Lists the providers again; rows that changed are redrawn. */
    public void refresh() {
        // model.update returns the current sections; on a list already holding rows, setSections
        // reports inserts, removals and changes instead of one full reset.
        adapter.setSections(model.update());
    }

    public void close() {
        // Cancelling stops a slide still running; close expects open to have set the animator.
        animator.cancel();
        // Removing the view detaches it, which also unregisters the package receiver.
        launcher.getDragLayer().removeView(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.widgets_done) {
            close();
        } else {
            // Any other clicked view, such as a widget cell, only shows the hint that widgets are
            // added by a long press.
            Toast.makeText(getContext(), R.string.long_press_widget_to_add, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only views tagged with a PendingWidgetInfo are dragged; false leaves other long clicks
        // unhandled.
        if (!(v.getTag() instanceof PendingWidgetInfo)) {
            return false;
        }
        DragController dragController = launcher.getDragController();
        // The binder is added before the drag starts, so it hears the drag from its beginning.
        dragController.addDragListener(new WidgetBinder(launcher, v));
        dragController.startDrag(v, new DragOptions());
        return true;
    }
}
