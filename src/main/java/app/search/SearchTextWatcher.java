/*
 * Keeps the search results in step with the query. After each edit, a non-empty query filters the
 * apps and leaves apps mode, while an empty one restores the full list and re-enters it. The
 * search views are updated in both cases.
 */
package app.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.dornerio.launcher.searchview.SearchViewLayout;

public class SearchTextWatcher implements TextWatcher {

    public final SearchViewLayout layout;

    public SearchTextWatcher(SearchViewLayout layout) {
        this.layout = layout;
    }

    /**
     * Only the after-change callback does work, so this one and onTextChanged are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an exactly empty string counts as empty, so a query of spaces still filters.
        if (!s.toString().equals("")) {
            SearchViewLayout.filterApps(layout, s.toString());
            SearchViewLayout.setAppsMode(layout, false);
        } else {
            SearchViewLayout.resetShownApps(layout);
            SearchViewLayout.setAppsMode(layout, true);
        }
        // This runs after either branch, so the views always reflect the mode that was just set.
        SearchViewLayout.updateSearchViews(layout);
    }
}
