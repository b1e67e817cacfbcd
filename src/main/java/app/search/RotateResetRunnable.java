/*
 * Animates the search layout's show-more icon back to 0 degrees over 268 ms, which undoes
 * RotateRunnable in the same time. Rotation is absolute, so running it at rest has no visible
 * effect.
 */
package app.search;

import com.dornerio.launcher.searchview.SearchViewLayout;

public class RotateResetRunnable implements Runnable {

    public final SearchViewLayout layout;

    public RotateResetRunnable(SearchViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        SearchViewLayout.getShowMoreIcon(layout)
                .animate()
                .rotation(0.0f)
                .setDuration(268)
                .start();
    }

}
