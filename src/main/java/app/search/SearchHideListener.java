/*
 * Finishes hiding the search view once its hide animation ends. It hides the layout, clears the
 * query and restores the list of shown apps.
 */
package app.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dornerio.launcher.searchview.SearchViewLayout;

public class SearchHideListener extends AnimatorListenerAdapter {

    public final SearchHideRunnable owner;
    public final SearchViewLayout layout;

    public SearchHideListener(SearchHideRunnable owner, SearchViewLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Any view animation left on the owner's layout is cleared before the view is hidden.
        owner.layout.clearAnimation();
        layout.setVisibility(View.GONE);
        // Two layouts are used here: the field layout is the one hidden, while the text, views and
        // apps are reset through owner.layout.
        SearchViewLayout.getEditText(owner.layout).setText("");
        SearchViewLayout.updateSearchViews(owner.layout);
        SearchViewLayout.resetShownApps(owner.layout);
    }
}
