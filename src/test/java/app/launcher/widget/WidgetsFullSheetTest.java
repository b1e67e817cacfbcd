/*
 * Drives the widget sheet and its parts against six providers added before each test: three from
 * one clock package, two of this app and one note widget with a configure activity. It checks the
 * widget page's buttons, the sheet's rows and their order, a live update after a package
 * broadcast, the adapter's change reports, the comparator's order, and the long-press drag that
 * allocates, binds and later deletes a widget id. The helpers find the visible WidgetCells through
 * each row's holder and end a drag with a bare ACTION_UP.
 */
package app.launcher.widget;

import static app.launcher2.LauncherTestSupport.idle;
import static app.launcher2.LauncherTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.os.UserHandle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.core.LauncherAppWidgetProviderInfo;
import app.launcher2.IconCache;
import app.launcher2.Launcher;
import app.launcher2.WidgetsModel;
import app.launcher2.model.PackageInfo;
import app.launcher2.model.WidgetInfo;

import com.dornerio.launcher3.R;
import com.dornerio.launcher3.widget.EditWidgetHomeActivity;
import com.dornerio.launcher3.widget.WidgetCell;
import com.dornerio.launcher3.widget.WidgetsFullSheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// A tall screen shows every row of the sheet at once.
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class WidgetsFullSheetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can add a provider after setup, as the broadcast case does.
     */
    private ShadowAppWidgetManager widgets;

    private static AppWidgetProviderInfo provider(String pkg, String cls, String label, int minWidth,
                                                  int minHeight, boolean configure) {
        // Only provider, label, minimum size and configure are filled; every other field keeps the
        // default of a new AppWidgetProviderInfo.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(pkg, cls);
        info.label = label;
        info.minWidth = minWidth;
        info.minHeight = minHeight;
        // A configure activity named after the class plus Config; null means the widget needs no
        // configuration.
        info.configure = configure ? new ComponentName(pkg, cls + "Config") : null;
        return info;
    }

    @Before
    public void addProviders() {
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Cells are 80 px at the test's density: 150 px takes 2 cells, 70 px one.
        widgets.addInstalledProvider(provider("com.zeta.clock", "z.Big", "Clock", 150, 150, false));
        // 300 x 150 px becomes 4 x 2 cells, the widget the long-press test binds.
        widgets.addInstalledProvider(provider(app.getPackageName(), "app.weather.WeatherWidgetLarge",
                "Weather", 300, 150, false));
        // Same package and label as z.Big but 4 x 1, so only the size rule orders the two clocks.
        widgets.addInstalledProvider(provider("com.zeta.clock", "z.Wide", "Clock", 300, 70, false));
        // The only provider with a configure activity, 2 x 1 cells.
        widgets.addInstalledProvider(provider("com.alpha.notes", "a.Note", "Note", 150, 70, true));
        widgets.addInstalledProvider(provider(app.getPackageName(), "app.weather.WeatherWidgetSmall",
                "Weather", 150, 150, false));
        // 1 x 1; its label sorts it ahead of both clocks in the same row.
        widgets.addInstalledProvider(provider("com.zeta.clock", "z.Alarm", "Alarm", 70, 70, false));
    }

    /**
     * Only children the list has laid out are read, and cells a row has hidden are skipped.
     */
    private static List<WidgetCell> cells(RecyclerView list) {
        ArrayList<WidgetCell> cells = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child belongs to a row holder whose cellContainer holds that package's cells.
            WidgetsRowViewHolder row = (WidgetsRowViewHolder) list.getChildViewHolder(list.getChildAt(i));
            for (int j = 0; j < row.cellContainer.getChildCount(); j++) {
                View child = row.cellContainer.getChildAt(j);
                if (child instanceof WidgetCell && child.getVisibility() == View.VISIBLE) {
                    cells.add((WidgetCell) child);
                }
            }
        }
        return cells;
    }

    /**
     * Finds a shown cell by its provider's class name and fails, naming the class, when none
     * matches.
     */
    private static WidgetCell cell(WidgetsFullSheet sheet, String cls) {
        for (WidgetCell cell : cells(sheet.recyclerView)) {
            if (cell.item.componentName.getClassName().equals(cls)) {
                return cell;
            }
        }
        throw new AssertionError(cls);
    }

    private static void release(View view) {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (0, 0), with down and event time both now, is enough to end the drag
        // a long click began.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void addButtonOpensTheSheetAndEditButtonTheEditor() {
        Launcher launcher = start();
        View buttons = null;
        // The loop keeps the last ButtonWidgetView on the widget page; with none the click below
        // throws.
        for (int i = 0; i < launcher.widgetPage.getChildCount(); i++) {
            if (launcher.widgetPage.getChildAt(i) instanceof ButtonWidgetView) {
                buttons = launcher.widgetPage.getChildAt(i);
            }
        }
        buttons.findViewById(R.id.add_button).performClick();
        // Long enough for the sheet's slide-in to finish.
        idle(1000);
        // The sheet is the last child added to the drag layer.
        View top = launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
        // Three rows, one for each package of the six providers.
        assertEquals(3, ((WidgetsFullSheet) top).adapter.getItemCount());
        // Opening the sheet also set the workspace to page 1 and showed the drop hint as a toast.
        assertEquals(1, launcher.getWorkspace().currentPage);
        assertEquals(app.getString(R.string.drop_drag_widget_icon), ShadowToast.getTextOfLatestToast());

        buttons.findViewById(R.id.edit_button).performClick();
        // The edit button starts EditWidgetHomeActivity from the launcher.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(EditWidgetHomeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void sheetListsProvidersOneRowAPackageSortedByLabel() {
        Launcher launcher = start();
        WidgetsFullSheet sheet = WidgetsFullSheet.show(launcher, true);
        // Animated, so the list is frozen at once, before any idle.
        assertTrue(sheet.recyclerView.isLayoutFrozen());
        idle(1000);

        assertSame(launcher.getDragLayer(), sheet.getParent());
        // The open animation unfroze the list and let the previews show, then left.
        assertFalse(sheet.recyclerView.isLayoutFrozen());
        // The listener list can be null or empty once its last listener is removed; either counts
        // as none.
        assertTrue(sheet.animator.getListeners() == null || sheet.animator.getListeners().isEmpty());
        RecyclerView list = sheet.recyclerView;
        // On the tall screen all three rows are laid out at once.
        assertEquals(3, list.getChildCount());
        ArrayList<String> headers = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            headers.add(((WidgetsRowViewHolder) list.getChildViewHolder(list.getChildAt(i))).headerView
                    .getText().toString());
        }
        // A package the package manager doesn't know is headed by its name; this app by its label.
        assertEquals(Arrays.asList("com.alpha.notes", "com.zeta.clock", "Launcher"), headers);
        ArrayList<String> shown = new ArrayList<>();
        for (WidgetCell cell : cells(list)) {
            shown.add(cell.name.getText() + " " + cell.dims.getText());
            // Every preview has a drawable, so the bitmaps held back during the slide were
            // applied.
            assertNotNull(((ImageView) cell.findViewById(R.id.widget_preview)).getDrawable());
        }
        // Within a row: label, then the smaller area, then the lower one (4x1 before 2x2).
        assertEquals(Arrays.asList("Note 2 × 1", "Alarm 1 × 1", "Clock 4 × 1", "Clock 2 × 2",
                "Weather 2 × 2", "Weather 4 × 2"), shown);

        // An app installed while the sheet is open gets its row after the system's broadcast.
        widgets.addInstalledProvider(provider("com.beta.maps", "b.Map", "Map", 70, 70, false));
        // The data is a package: URI, which the sheet's receiver filter requires.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.beta.maps")));
        idle(100);
        // A fourth row now, for com.beta.maps.
        assertEquals(4, sheet.adapter.getItemCount());

        sheet.findViewById(R.id.widgets_done).performClick();
        // The done button removed the sheet from the drag layer.
        assertNull(sheet.getParent());
    }

    @Test
    public void updaterReportsInsertsRemovalsAndChanges() {
        IconCache cache = new IconCache(app);
        WidgetsModel model = new WidgetsModel(app, cache);
        // Built without a sheet or listeners; only its data notifications are observed.
        WidgetsListAdapter adapter = new WidgetsListAdapter(app, LayoutInflater.from(app), cache, model, null, null);
        final ArrayList<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { events.add("all"); }
            // Only the start of each range is recorded; counts are not checked.
            @Override public void onItemRangeChanged(int start, int count) { events.add("change " + start); }
            @Override public void onItemRangeInserted(int start, int count) { events.add("insert " + start); }
            @Override public void onItemRangeRemoved(int start, int count) { events.add("remove " + start); }
        });
        LauncherAppWidgetProviderInfo one = LauncherAppWidgetProviderInfo.fromProviderInfo(
                provider("p", "p.One", "One", 70, 70, false));
        // One provider reused with the label One and 1 x 1 cells.
        WidgetInfo small = new WidgetInfo(one, "One", 1, 1);

        adapter.setSections(sections("C", small, "A", small));
        // The first set on an empty adapter is one full change, and the sections come back ordered
        // by label.
        assertEquals(Arrays.asList("all"), events);
        assertEquals("[A:1, C:1]", adapter.sections.toString());

        // B is new, A has equal widgets, C's widget got bigger.
        events.clear();
        adapter.setSections(sections("C", new WidgetInfo(one, "One", 2, 1), "B", small, "A", small));
        // In the new order A, B, C the insert of B is reported at 1 and C's change at its new
        // index 2; A gives no event.
        assertEquals(Arrays.asList("insert 1", "change 2"), events);

        // A's app was updated: its row is redrawn though its widgets are the same.
        events.clear();
        model.changedPackages.add("A");
        adapter.setSections(sections("A", small, "C", new WidgetInfo(one, "One", 2, 1)));
        // A is redrawn at 0, B's removal is reported at 1, and C, moved back to 1 with the same
        // widget, gives no event.
        assertEquals(Arrays.asList("change 0", "remove 1"), events);

        events.clear();
        adapter.setSections(new ArrayList<WidgetSection>());
        adapter.setSections(new ArrayList<WidgetSection>());
        // Emptying gives one full change; setting an empty list again gives no event at all.
        assertEquals(Arrays.asList("all"), events);
        assertEquals(0, adapter.getItemCount());
    }

    /**
     * Arguments alternate label and widget; each label serves as both fields of the PackageInfo,
     * and each section holds one widget in a list of its own.
     */
    private static ArrayList<WidgetSection> sections(Object... labelsAndWidgets) {
        ArrayList<WidgetSection> sections = new ArrayList<>();
        for (int i = 0; i < labelsAndWidgets.length; i += 2) {
            String label = (String) labelsAndWidgets[i];
            sections.add(new WidgetSection(new PackageInfo(label, label),
                    new ArrayList<>(Collections.singletonList((WidgetInfo) labelsAndWidgets[i + 1]))));
        }
        return sections;
    }

    @Test
    public void comparatorPutsCurrentUserFirstThenLabelThenArea() {
        LauncherAppWidgetProviderInfo info = LauncherAppWidgetProviderInfo.fromProviderInfo(
                provider("p", "p.W", "W", 70, 70, false));
        WidgetInfo work = new WidgetInfo(info, "Aa", 1, 1);
        // uid 1010000 belongs to user 10 (uids run 100000 a user), so this widget is another
        // user's and sorts last despite its label Aa.
        work.user = UserHandle.getUserHandleForUid(1010000);
        WidgetInfo big = new WidgetInfo(info, "B", 2, 2);
        WidgetInfo tall = new WidgetInfo(info, "B", 1, 4);
        WidgetInfo wide = new WidgetInfo(info, "B", 4, 1);
        WidgetInfo a = new WidgetInfo(info, "C", 1, 1);
        a.user = Process.myUserHandle();
        ArrayList<WidgetInfo> list = new ArrayList<>(Arrays.asList(work, a, tall, big, wide));
        Collections.sort(list, new WidgetInfoComparator());
        // The three B widgets all cover 4 cells, so the lower height decides: 4 x 1, then 2 x 2,
        // then 1 x 4; C follows by label, and the other user's widget comes last.
        assertEquals(Arrays.asList(wide, big, tall, a, work), list);
    }

    @Test
    public void longPressBindsTheWidgetAndReleaseDeletesIt() {
        Launcher launcher = start();
        // Shown without animation, so rows and previews are ready after a short idle.
        WidgetsFullSheet sheet = WidgetsFullSheet.show(launcher, false);
        idle(500);
        // The shadow host hands out id 7 at the next allocation.
        shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(7);
        WidgetCell cell = cell(sheet, "app.weather.WeatherWidgetLarge");

        // The long click reaches the sheet's handler, which starts the drag with the binder as the
        // first drag listener.
        assertTrue(cell.performLongClick());
        WidgetBinder binder = (WidgetBinder) launcher.getDragController().listeners.get(0);
        assertTrue(launcher.getDragController().isDragging());
        // The bind runs during this idle, not inside performLongClick.
        idle(100);

        // The id the host allocated is the one bound, with the options of its 4 x 2 cells.
        assertEquals(7, binder.widgetId);
        assertEquals(new ComponentName(app, "app.weather.WeatherWidgetLarge"),
                AppWidgetManager.getInstance(app).getAppWidgetInfo(7).provider);
        Bundle options = AppWidgetManager.getInstance(app).getAppWidgetOptions(7);
        // Default padding for the same component; the options are the cells' size less this
        // padding on both sides.
        int padding = AppWidgetHostView.getDefaultPaddingForWidget(app, binder.itemInfo.componentName, null).left;
        // 4 cells of 80 px make 320 wide and 2 make 160 high, each less twice the left padding.
        assertEquals(320 - 2 * padding, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH));
        assertEquals(160 - 2 * padding, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT));
        // Binding leaves an ApplyWidgetTask waiting instead of making the view at once.
        assertTrue(binder.pendingApply instanceof ApplyWidgetTask);

        // The kept apply task makes the hidden host view on the drag layer and takes over the id.
        binder.pendingApply.run();
        AppWidgetHostView hostView = binder.itemInfo.boundWidget;
        assertEquals(7, hostView.getAppWidgetId());
        assertSame(launcher.getDragLayer(), hostView.getParent());
        assertEquals(View.INVISIBLE, hostView.getVisibility());
        // The full 320-pixel width of 4 cells, with no padding taken off.
        assertEquals(320, hostView.getLayoutParams().width);
        // -1 is the binder's value for holding no id.
        assertEquals(-1, binder.widgetId);

        // Ending the drag removes the binder, the hidden host view and the item's reference to it.
        release(cell);
        assertFalse(launcher.getDragController().isDragging());
        assertTrue(launcher.getDragController().listeners.isEmpty());
        assertNull(hostView.getParent());
        assertNull(binder.itemInfo.boundWidget);
    }

    @Test
    public void configuredWidgetKeepsOnlyOptionsAndEarlyReleaseCancelsTheBind() {
        Launcher launcher = start();
        WidgetsFullSheet sheet = WidgetsFullSheet.show(launcher, false);
        idle(500);
        shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(9);

        WidgetCell note = cell(sheet, "a.Note");
        note.performLongClick();
        WidgetBinder binder = (WidgetBinder) launcher.getDragController().listeners.get(0);
        idle(100);
        // With a configure activity only the options are kept: no bind waits and the binder holds
        // no id.
        assertNotNull(binder.itemInfo.bindOptions);
        assertNull(binder.pendingBind);
        assertEquals(-1, binder.widgetId);
        // Had id 9 been bound, the manager would report its provider.
        assertNull(AppWidgetManager.getInstance(app).getAppWidgetInfo(9));
        release(note);

        // Released before the posted bind runs: nothing is allocated or bound.
        WidgetCell alarm = cell(sheet, "z.Alarm");
        alarm.performLongClick();
        binder = (WidgetBinder) launcher.getDragController().listeners.get(0);
        // Released straight after the long press, before any idle lets the posted bind run.
        release(alarm);
        idle(100);
        assertEquals(-1, binder.widgetId);
        assertNull(AppWidgetManager.getInstance(app).getAppWidgetInfo(9));
        // The binder leaves the drag controller even though it never bound anything.
        assertTrue(launcher.getDragController().listeners.isEmpty());
    }
}
