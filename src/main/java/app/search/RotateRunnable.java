/*
 * Turns the search layout's show-more icon to an absolute 90 degrees over 268 ms. Because rotation
 * is absolute, running it again while already at 90 does nothing visible.
 */
package app.search;

import com.dornerio.launcher.searchview.SearchViewLayout;

public class RotateRunnable implements Runnable {

    public final SearchViewLayout layout;

    public RotateRunnable(SearchViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        SearchViewLayout.getShowMoreIcon(layout)
                .animate()
                .rotation(90.0f)
                .setDuration(268)
                .start();
    }

}
