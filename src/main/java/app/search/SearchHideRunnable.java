/*
 * Runnable that animates the launcher's search view out; what happens when the animation ends is
 * left to SearchHideListener, which receives this runnable and the view.
 */
package app.search;

import android.view.animation.DecelerateInterpolator;

import com.dornerio.launcher.searchview.SearchViewLayout;

public class SearchHideRunnable implements Runnable {

    public final SearchViewLayout layout;

    public SearchHideRunnable(SearchViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Slides the search view up 100 px while fading it out. A 0.5 factor gives a gentler ease
        // than the default of 1.
        SearchViewLayout searchContainer = SearchViewLayout.getLauncher(layout).getSearchView();
        // animate() starts by itself on the next frame with the default duration, so no start call
        // follows.
        searchContainer.animate()
                .setInterpolator(new DecelerateInterpolator(0.5f))
                .translationY(-100)
                .alpha(0f)
                .setListener(new SearchHideListener(this, searchContainer));
    }

}
