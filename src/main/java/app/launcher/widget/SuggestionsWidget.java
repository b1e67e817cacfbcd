/*
 * Shows a blurred card of app icons from its own AppsStore: a four-column first row and a second
 * grid revealed by the more icon. refreshSuggestions splits the store's apps between the two
 * adapters' lists; it runs once when constructed and again whenever the store reports an update.
 * The more icon flips the expanded flag, rotates, and shows or hides the second grid.
 */
package app.launcher.widget;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher2.Launcher;
import app.launcher2.AppInfo;
import app.launcher2.apps.AppsStore;

import com.dornerio.launcher3.R;
import com.dornerio.launcher3.widget.custom.BlurConstraintLayout;

import java.util.ArrayList;

public class SuggestionsWidget extends BlurConstraintLayout implements AppsStore.AppsListener, View.OnClickListener {

  public boolean expanded = false;
  public final Launcher launcher;
  public final AppsStore appsStore = new AppsStore();
  public RecyclerView suggestionRow;
  public RecyclerView allSuggestionRow;
  public AppCompatImageView moreIcon;

  public ArrayList<AppInfo> suggestedApps = new ArrayList<>();
  public ArrayList<AppInfo> allApps = new ArrayList<>();

  public SuggestionAdapter suggestionAdapter;
  public SuggestionAdapter allSuggestionAdapter;

  public SuggestionsWidget(Launcher activity) {
    super(activity);
    launcher = activity;
    activity.setSuggestionsWidget(this);
    LayoutInflater.from(activity).inflate(R.layout.app_suggestions_widget, this, true);
    suggestionRow = findViewById(R.id.suggestion_one);
    allSuggestionRow = findViewById(R.id.suggestion_all);
    moreIcon = findViewById(R.id.more_icon);
    // Four columns, matching the four apps of each row.
    suggestionRow.setLayoutManager(new GridLayoutManager(launcher, 4, RecyclerView.VERTICAL, false));
    allSuggestionRow.setLayoutManager(new GridLayoutManager(launcher, 4, RecyclerView.VERTICAL, false));

    suggestionRow.setItemAnimator(new DefaultItemAnimator());
    allSuggestionRow.setItemAnimator(new DefaultItemAnimator());

    // The adapters share these list objects. refreshSuggestions must clear and refill them in place,
    // never replace them.
    suggestionAdapter = new SuggestionAdapter(launcher, suggestedApps);
    allSuggestionAdapter = new SuggestionAdapter(launcher, allApps);

    suggestionRow.setAdapter(suggestionAdapter);
    allSuggestionRow.setAdapter(allSuggestionAdapter);


    // Listening starts before the first refresh, so onAppsUpdated drives every later reload.
    appsStore.listeners.add(this);

    moreIcon.setOnClickListener(this);

    initStyle();

    refreshSuggestions();
  }

  public void refreshSuggestions() {
    allApps.clear();
    suggestedApps.clear();

    // A copy, so clearing and slicing here never touch the store's own list.
    ArrayList<AppInfo> apps = new ArrayList<AppInfo>(appsStore.getApps());

    int appsSize =  apps.size();
    // With more than four apps, indices 0 to 3 fill the first row and 4 to 7 the second grid; the
    // loop stops after index 7. E.g. 10 apps: 4 in the first row, 4 in the second, and the last 2
    // shown nowhere.
    if (appsSize > 4) {
      moreIcon.setVisibility(VISIBLE);
      suggestionRow.setVisibility(VISIBLE);
      for (int i = 0; i < appsSize; i++) {
          ArrayList<AppInfo> items = i < 4 ? suggestedApps : allApps;
          items.add(apps.get(i));
          if (i >= 7) {
            break;
          }
      }
    } else {
      // Four or fewer apps: both lists hold the same apps, e.g. 3 apps appear in the first row and
      // again in the second grid.
      suggestedApps.addAll(apps);
      allApps.addAll(apps);
    }

    // Both adapters redraw in full since either list may have changed size.
    suggestionAdapter.notifyDataSetChanged();
    allSuggestionAdapter.notifyDataSetChanged();
  }
  
  public AppsStore getAppsStore() {
    return appsStore;
  }

    @Override
    public void onAppsUpdated() {
      refreshSuggestions();
    }

  public void initStyle() {
    setBackgroundColor(getResources().getColor(R.color.transparent));
    setAlphaBackground(0.5f);
    setBlurAmount(1f, true);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.more_icon:   
        suggestionRow.setVisibility(VISIBLE);
        // The arrow turns to 90 degrees over 268 ms when opening and back to 0 when closing.
        expanded = !expanded;
        if (expanded) {
          moreIcon.animate().rotation(90f).setDuration(268).start();
          setExpanded(allSuggestionRow, true);
        } else {
          moreIcon.animate().rotation(0f).setDuration(268).start();
          setExpanded(allSuggestionRow, false);
        }
        break;
    }
  }
}
