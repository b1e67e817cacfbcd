/*
 * Shows the launcher's search panel: it inflates its child views, fills a four-column grid from
 * its own AppsStore, and narrows that grid as text is typed. Apps reach allApps through
 * onAppsUpdated. filterApps then splits the matches into filteredApps, holding every match, and
 * shownApps, holding the first eight, and the show-more toggle switches the adapter between those
 * two lists. The static helpers take the layout as an argument, so classes built with this layout,
 * such as the text watcher and the runnables, can reach its state. A single click handler routes
 * the back, clear, voice, show-more, web, store and maps views, and appsMode decides which of
 * those rows updateSearchViews shows.
 */
package com.dornerio.launcher.searchview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.launcher2.AppInfo;
import app.launcher2.Launcher;
import app.launcher2.LauncherHandler;
import app.launcher2.DeviceConfig;
import app.launcher2.apps.AppsStore;
import app.launcher2.Insettable;
import app.launcher2.InsetsHelper;
import app.search.AppsAdapter;
import app.search.RotateResetRunnable;
import app.search.RotateRunnable;
import app.search.SearchHideRunnable;
import app.search.SearchTextWatcher;

import com.dornerio.launcher3.BubbleTextView;
import com.dornerio.launcher3.R;

import java.util.ArrayList;

public class SearchViewLayout extends ConstraintLayout implements Insettable, DeviceConfig.ChangeListener, AppsStore.AppsListener, View.OnClickListener {

    public final Launcher launcher;
    public ConstraintLayout searchLayout;

    public SearchAppEditTextLayout editText;

    public ExpandableHeightRecyclerView appsList;

    public LinearLayout otherSearchLayout;

    public AppCompatImageView voiceButton;

    public AppCompatImageView clearButton;
    public AppCompatImageView showMoreIcon;

    public BubbleTextView backButton;
    public BubbleTextView showMoreText;

    /**
     * Owned by this view alone; the constructor registers the view as its listener and attaches
     * appsList to it.
     */
    public final AppsStore appsStore = new AppsStore();

    /**
     * True while the panel lists apps; updateSearchViews reads it to choose between the app
     * results and the other-search rows.
     */
    public boolean appsMode = true;
    /**
     * True while the grid holds only the first eight matches; the show-more click flips it and
     * filterApps sets it back to true.
     */
    public boolean collapsed = true;
    /**
     * Set only through setIsOpening and reset by closeSearch; isOpen returns it.
     */
    public boolean isOpening = false;

    public AppsAdapter adapter;

    // For filtering
    public ArrayList<AppInfo> allApps = new ArrayList<>();
    /**
     * Holds every match after filterApps, or the first eight store apps after updateShownApps; the
     * adapter is constructed with this list.
     */
    public ArrayList<AppInfo> filteredApps = new ArrayList<>();
    /**
     * The first eight entries of filteredApps after filterApps; the grid shows this list while
     * collapsed.
     */
    public ArrayList<AppInfo> shownApps = new ArrayList<>();

    /**
     * Assigned only by closeSearch, with the launcher's handler, so it stays null until the first
     * close.
     */
    public Handler handler;

    /**
     * Posted by expandShowMore; collapseRunnable below is posted by collapseShowMore.
     */
    public Runnable expandRunnable = new RotateResetRunnable(this);

    public Runnable collapseRunnable = new RotateRunnable(this);
    public SearchViewLayout(Context context) {
        this(context, null, 0);
    }

    public SearchViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates with attachToRoot true, so every findViewById below searches this view's own
     * children; the config listener is registered before inflation, which is why onConfigChanged
     * checks appsList for null.
     */
    public SearchViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = Launcher.getLauncher(context);
        launcher.addConfigChangeListener(this);
        LayoutInflater.from(getContext()).inflate(R.layout.search_views, this, true);
        searchLayout = findViewById(R.id.search_layout);

        editText = findViewById(R.id.et_search);
        appsList = findViewById(R.id.search_apps_list);
        otherSearchLayout = findViewById(R.id.other_search_layout);
        voiceButton = findViewById(R.id.action_voice);
        clearButton = findViewById(R.id.action_clear);
        backButton = findViewById(R.id.action_back);
        showMoreIcon = findViewById(R.id.ic_show_more);
        showMoreText = findViewById(R.id.show_more_txt);

        View searchWeb = findViewById(R.id.search_web);
        View searchStore = findViewById(R.id.search_store);
        View searchMaps = findViewById(R.id.search_maps);

        appsStore.listeners.add(this);

        appsStore.recyclerViews.remove(appsList);
        // Four columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        appsList.setLayoutManager(manager);
        appsList.setHasFixedSize(true);
        appsList.setVerticalFadingEdgeEnabled(true);
        adapter = new AppsAdapter(launcher, filteredApps);
        appsList.setAdapter(adapter);
        appsStore.addRecyclerView(appsList);
        editText.addTextChangedListener(new SearchTextWatcher(this));

        // Every child view wired here and below routes to the single onClick handler.
        clearButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        showMoreIcon.setOnClickListener(this);
        showMoreText.setOnClickListener(this);
        otherSearchLayout.setOnClickListener(this);

        searchWeb.setOnClickListener(this);
        searchStore.setOnClickListener(this);
        searchMaps.setOnClickListener(this);
    }

    public AppsStore getAppsStore() {
        return appsStore;
    }

    public SearchAppEditTextLayout getSearchAppEditTextLayout() {
        return editText;
    }

    @Override
    public void onAppsUpdated() {
        // Copies the store's apps into allApps for later filtering, then resets the grid to the
        // first eight store apps regardless of any text already typed.
        allApps.clear();
        allApps.addAll(appsStore.getApps());
        updateShownApps();
    }

    public void closeSearch() {
        appsMode = true;
        isOpening = false;
        handler = launcher.getHandler();
        // The message is queued before the hide runnable on the same handler, so it is handled
        // first.
        handler.obtainMessage(LauncherHandler.MSG_HIDE_KEYBOARD).sendToTarget();
        handler.post(new SearchHideRunnable(this));
    }

    /**
     * True only after setIsOpening(true); closeSearch resets it to false.
     */
    public boolean isOpen() {
        return isOpening;
    }

    /**
     * count starts at 1 and grows after each add, so the loop stops once count passes 8: after the
     * eighth app count is 9 and it breaks, giving at most eight apps. It reads appsStore directly,
     * not allApps, and leaves shownApps unchanged.
     */
    public final void updateShownApps()
    {
        filteredApps.clear();
        int count = 1;
        for (AppInfo app: appsStore.getApps())
        {
            filteredApps.add(app);
            count++;
            if (count > 8)
                break;
        }
        adapter.setItems(filteredApps);
    }

    /**
     * Sets the show-more label and posts collapseRunnable on the launcher's handler, so the
     * runnable runs later, not within this call.
     */
    public void collapseShowMore()
    {
        showMoreText.setText(R.string.show_more);
        launcher.getHandler().post(collapseRunnable);
    }

    /**
     * Mirror of collapseShowMore: it sets the show-less label and posts expandRunnable.
     */
    public void expandShowMore()
    {
        showMoreText.setText(R.string.show_less);
        launcher.getHandler().post(expandRunnable);
    }

    /**
     * Swapping in the same adapter with removal set to true, then clearing the recycled pool,
     * drops every cached row so each one is rebuilt under the new config.
     */
    @Override
    public void onConfigChanged(DeviceConfig config) {
        if (appsList != null) {
            appsList.swapAdapter(appsList.getAdapter(), true);
            appsList.getRecycledViewPool().clear();
        }
    }

    @Override
    public void onClick(View view) {
        // This one listener serves all the child views.
        int id = view.getId();
        switch (id) {
            default:
                break;
            case R.id.action_voice:
            case R.id.search_web:
                Launcher.getLauncher(getContext()).startSearch("", false, null, true);
                break;
            case R.id.other_search_layout:
                // Only an INVISIBLE row stops here; a VISIBLE or GONE row falls through to
                // action_back and closes the search.
                if (otherSearchLayout.getVisibility() != View.VISIBLE
                        && otherSearchLayout.getVisibility() != View.GONE) {
                    break;
                }
            case R.id.action_back:
                closeSearch();
                break;
            // Resets the grid to the first eight store apps, empties the text and swaps the clear
            // button back for the voice button.
            case R.id.action_clear:
                updateShownApps();
                editText.clearAnimation();
                editText.setText("");
                voiceButton.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
                break;
            case R.id.ic_show_more:
            case R.id.show_more_txt:
                // Expanding shows every match in filteredApps and collapsing shows the first eight
                // in shownApps; the flag flips after the swap. Example: with 11 matches and
                // collapsed true, a click shows all 11 and leaves collapsed false.
                if (collapsed)
                {
                    expandShowMore();
                    adapter.setItems(filteredApps);
                }
                else
                {
                    collapseShowMore();
                    adapter.setItems(shownApps);
                }
                collapsed = !collapsed;
                break;
            case R.id.search_store:
                // Opens a store search page with an empty query through a VIEW intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q="));
                launcher.startActivity(intent);
                break;
            case R.id.search_maps:
                openMaps();
                break;
        }
    }

    /**
     * Launches the maps app by its package name. Any exception from the lookup or the start shows
     * a toast and falls back to the launcher's search with an empty query.
     */
    public void openMaps() {
        try {
            Intent i = launcher.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.maps");
            launcher.startActivity(i);
        } catch (Exception ex) {
            Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Launcher.getLauncher(getContext()).startSearch("", false, null, true);
        }
    }

    @Override
    public void setInsets(Rect insets) {
        // The cast requires the parent to supply FrameLayout params; the view then fills its
        // parent, pinned to the top.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();

        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;

        // We use custom padding
        int paddingHorizontal = (int) getResources().getDimension(R.dimen.search_view_padding_horizontal);
        int paddingTop = (int) getResources().getDimension(R.dimen.search_view_padding_top);
        int paddingBottom = (int) getResources().getDimension(R.dimen.search_view_padding_bottom);

        Resources resources = getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");

        // The status bar height, when known, replaces the default top padding
        if (id > 0)
            paddingTop = resources.getDimensionPixelSize(id);

        // The padding goes on searchLayout, not on this view, and the same insets are then passed
        // on through InsetsHelper.
        searchLayout.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
        setLayoutParams(lp);
        InsetsHelper.dispatchInsets(this, insets);
    }

    public void setIsOpening(boolean isOpening)
    {
        this.isOpening = isOpening;
    }

    /**
     * Matches each title in allApps against keyText as a case-insensitive substring; every match
     * goes to filteredApps and only the first eight also go to shownApps. Example: 11 matches give
     * lists of 11 and 8 and show the more controls, while 8 or fewer hide them. An empty keyText
     * matches every app. The grid always ends collapsed, showing shownApps.
     */
    public static void filterApps(SearchViewLayout layout, String keyText)
    {
        layout.filteredApps.clear();
        layout.shownApps.clear();
        int count = 0;
        for (AppInfo app: layout.allApps)
            if (app.title.toString().toLowerCase().contains(keyText.toLowerCase()))
            {
                count++;
                layout.filteredApps.add(app);
                if (count <= 8)
                    layout.shownApps.add(app);
            }
        if (layout.filteredApps.size() > 8)
        {
            layout.showMoreIcon.setVisibility(View.VISIBLE);
            layout.showMoreText.setVisibility(View.VISIBLE);
        }
        else
        {
            layout.showMoreIcon.setVisibility(View.GONE);
            layout.showMoreText.setVisibility(View.GONE);
        }
        layout.showMoreText.setText(R.string.show_more);
        layout.collapsed = true;
        layout.adapter.setItems(layout.shownApps);
    }

    public static void resetShownApps(SearchViewLayout layout)
    {
        layout.updateShownApps();
    }

    /**
     * Only stores the flag and returns it; the views change when updateSearchViews runs.
     */
    public static boolean setAppsMode(SearchViewLayout layout, boolean appsMode)
    {
        layout.appsMode = appsMode;
        return appsMode;
    }

    public static Launcher getLauncher(SearchViewLayout layout)
    {
        return layout.launcher;
    }

    public static SearchAppEditTextLayout getEditText(SearchViewLayout layout)
    {
        return layout.editText;
    }

    public static AppCompatImageView getShowMoreIcon(SearchViewLayout layout)
    {
        return layout.showMoreIcon;
    }

    /**
     * Outside apps mode the other-search rows and the clear button show and the voice button
     * hides. Apps mode reverses that and also hides both show-more controls and resets their
     * label, but leaves collapsed as it is.
     */
    public static void updateSearchViews(SearchViewLayout layout)
    {
        if (!layout.appsMode) {
            layout.otherSearchLayout.setVisibility(View.VISIBLE);
            layout.voiceButton.setVisibility(View.GONE);
            layout.clearButton.setVisibility(View.VISIBLE);
        } else {
            layout.otherSearchLayout.setVisibility(View.GONE);
            layout.voiceButton.setVisibility(View.VISIBLE);
            layout.clearButton.setVisibility(View.GONE);

            layout.showMoreIcon.setVisibility(View.GONE);
            layout.showMoreText.setVisibility(View.GONE);
            layout.showMoreText.setText(R.string.show_more);
        }
    }
}
