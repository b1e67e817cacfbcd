/*
 * Opens the launcher's search panel over twelve installed apps and checks filtering, the show more
 * toggle, clearing, the external search buttons and closing. startWithApps installs the apps
 * before starting the launcher, asks for search and idles long enough for the panel to open. Each
 * test then works on the panel that getSearchView returns, idling after every input so that
 * filtering and animations have settled before anything is read.
 */
package com.dornerio.launcher.searchview;

import static app.launcher2.LauncherTestSupport.idle;
import static app.launcher2.LauncherTestSupport.install;
import static app.launcher2.LauncherTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.launcher2.AppInfo;
import app.launcher2.Launcher;

import com.dornerio.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchViewLayoutTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Appends a comma after every title, so a single match gives "Beta," and an empty list gives
     * an empty string.
     */
    private static String titles(ArrayList<AppInfo> apps) {
        StringBuilder titles = new StringBuilder();
        for (AppInfo app : apps) {
            titles.append(app.title).append(',');
        }
        return titles.toString();
    }

    private Launcher startWithApps() throws Exception {
        for (int i = 1; i <= 11; i++) {
            // Zero padding makes alphabetical order match numeric order: "Alpha 02" sorts before
            // "Alpha 10", whereas "Alpha 2" would sort after it.
            install("com.example.alpha" + i, String.format("Alpha %02d", i));
        }
        install("com.example.beta", "Beta");
        Launcher launcher = start();
        launcher.onSearchRequested();
        idle(1000);
        return launcher;
    }

    @Test
    public void typingFiltersShowsMoreAndClearRestoresFirstEight() throws Exception {
        Launcher launcher = startWithApps();
        SearchViewLayout search = launcher.getSearchView();
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(1f, search.getAlpha(), 0.01f);
        assertTrue(search.isOpen());
        // Before any typing, only eight of the twelve installed apps are listed.
        assertEquals(8, search.adapter.getItemCount());

        // Mixed case checks that matching ignores case: all eleven Alpha titles match and Beta
        // does not.
        search.editText.setText("aLPHa");
        idle(100);
        // Eleven matches: eight shown, the rest behind "show more".
        assertEquals(11, search.filteredApps.size());
        assertEquals("Alpha 01,Alpha 02,Alpha 03,Alpha 04,Alpha 05,Alpha 06,Alpha 07,Alpha 08,",
                titles(search.adapter.items));
        assertEquals(View.VISIBLE, search.showMoreText.getVisibility());
        assertEquals(View.VISIBLE, search.otherSearchLayout.getVisibility());
        assertEquals(View.VISIBLE, search.clearButton.getVisibility());

        search.showMoreText.performClick();
        idle(500);
        assertEquals(11, search.adapter.getItemCount());
        assertEquals(app.getString(R.string.show_less), search.showMoreText.getText().toString());
        // The icon beside the text toggles as well, taking the list back from eleven rows to
        // eight.
        search.showMoreIcon.performClick();
        idle(500);
        assertEquals(8, search.adapter.getItemCount());
        assertEquals(app.getString(R.string.show_more), search.showMoreText.getText().toString());

        // A single match is under the limit of eight, so the show more text is hidden.
        search.editText.setText("bet");
        idle(100);
        assertEquals("Beta,", titles(search.adapter.items));
        assertEquals(View.GONE, search.showMoreText.getVisibility());

        search.clearButton.performClick();
        idle(100);
        assertEquals("", search.editText.getText().toString());
        assertEquals(8, search.adapter.getItemCount());
        assertEquals("Alpha 01", search.adapter.items.get(0).title);
        assertEquals(View.GONE, search.otherSearchLayout.getVisibility());
        // Once the field is empty, the voice button is visible again.
        assertEquals(View.VISIBLE, search.voiceButton.getVisibility());
    }

    @Test
    public void voiceWebStoreAndMapsStartTheirSearches() throws Exception {
        Launcher launcher = startWithApps();
        SearchViewLayout search = launcher.getSearchView();

        search.voiceButton.performClick();
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(app).getNextStartedActivity().getAction());
        search.findViewById(R.id.search_web).performClick();
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(app).getNextStartedActivity().getAction());
        search.findViewById(R.id.search_store).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The query at the end of the store address is empty because nothing was typed.
        assertEquals("http://play.google.com/store/search?q=", store.getDataString());

        // No maps app: a toast, then the web search.
        search.findViewById(R.id.search_maps).performClick();
        assertEquals(app.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(app).getNextStartedActivity().getAction());

        // With the maps package installed, the same button starts an activity in that package
        // instead of the fallback.
        install("com.google.android.apps.maps", "Maps");
        search.findViewById(R.id.search_maps).performClick();
        assertEquals("com.google.android.apps.maps",
                shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void backHidesThePanelWithItsAnimation() throws Exception {
        Launcher launcher = startWithApps();
        SearchViewLayout search = launcher.getSearchView();
        search.editText.setText("beta");
        idle(100);

        search.backButton.performClick();
        // The one-second idle lets the hiding animation finish before visibility is checked.
        idle(1000);
        assertEquals(View.GONE, search.getVisibility());
        assertFalse(search.isOpen());
        assertEquals("", search.editText.getText().toString());
        assertEquals(8, search.adapter.getItemCount());

        // The system back does the same after the panel opens again.
        launcher.onSearchRequested();
        idle(1000);
        launcher.onBackPressed();
        idle(1000);
        assertEquals(View.GONE, search.getVisibility());
    }
}
