/*
 * Feeds a list of apps into a RecyclerView as launcher icon views, using the single view type 2
 * for every position. The adapter keeps the list it was given and reads it live, so the owner
 * changes that list in place and then calls a notify method.
 */
package app.launcher.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher2.Launcher;
import app.launcher2.AppInfo;
import app.launcher2.touch.ClickHandler;
import app.launcher2.touch.LongClickHandler;

import com.dornerio.launcher3.BubbleTextView;
import com.dornerio.launcher3.R;

import java.util.ArrayList;

public class SuggestionAdapter extends RecyclerView.Adapter {
  public final Launcher launcher;

  public ArrayList<AppInfo> items;

  public final LayoutInflater inflater;

  public SuggestionAdapter(Launcher launcher, ArrayList<AppInfo> items) {
    this.launcher = launcher;
    this.items = items;
    this.inflater = LayoutInflater.from(launcher);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    IconViewHolder viewHolder = (IconViewHolder) holder;
    int viewType = viewHolder.getItemViewType();

    // 2 is the icon view type
    if (viewType == 2) {

      AppInfo info = items.get(position);
      BubbleTextView icon = (BubbleTextView) viewHolder.itemView;
      // reset clears state left from a recycled view before the new app info is applied.
      icon.reset();
      icon.applyFromAppInfo(info);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View layout;
    switch (viewType) {
      case 2:
        BubbleTextView icon = (BubbleTextView) inflater.inflate(R.layout.all_apps_icon, parent, false);
        icon.setOnClickListener(ClickHandler.LISTENER);
        icon.setOnLongClickListener(LongClickHandler.LISTENER);
        icon.setLongPressTimeout(ViewConfiguration.getLongPressTimeout());
        layout = icon;
        // Icons take the launcher's all-apps cell height so suggestion rows match that grid;
        // layout params exist here because the inflate was given the parent.
        layout.getLayoutParams().height = launcher.getDeviceConfig().allAppsCellHeightPx;
        break;
      default:
        // getItemViewType only ever returns 2, so this throws only if that pairing breaks.
        throw new RuntimeException("Unexpected view type");
    }
    return new IconViewHolder(layout);
  }

  @Override
  public int getItemCount() {
    return  items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return 2;
  }

  public class IconViewHolder extends RecyclerView.ViewHolder {

    public IconViewHolder(View itemView) {
      super(itemView);
    }
  }
}
