/*
 * RecyclerView adapter over a list it shares with its owner. The list is not copied, so the owner
 * edits it in place and must then notify this adapter. Each holder wraps an app-grid icon view at
 * the grid's cell height. Its tag carries the bound contact for the click listener.
 */
package app.launcher.core.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.core.model.FavoriteContact;
import app.launcher2.Launcher;

import com.dornerio.launcher3.BubbleTextView;
import com.dornerio.launcher3.R;

import java.util.ArrayList;

/**
 * Shows favourite contacts as icons with their names; a tap opens the dialer on the contact's
 * number. The list is the widget's own, refilled in place.
 */
public class FavoriteContactAdapter extends RecyclerView.Adapter<FavoriteContactAdapter.ContactViewHolder> {

    public final Launcher launcher;
    public final ArrayList<FavoriteContact> items;

    public FavoriteContactAdapter(Launcher launcher, ArrayList<FavoriteContact> items) {
        this.launcher = launcher;
        this.items = items;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BubbleTextView icon = (BubbleTextView) LayoutInflater.from(launcher)
                .inflate(R.layout.all_apps_icon, parent, false);
        // Matches the app grid's cell height. It is set only when a holder is created, so a later
        // config change does not resize existing holders.
        icon.getLayoutParams().height = launcher.getDeviceConfig().allAppsCellHeightPx;
        // Set once per holder; the listener finds the contact through the tag bound in
        // onBindViewHolder.
        icon.setOnClickListener(new ContactClickListener(launcher));
        return new ContactViewHolder(icon);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        FavoriteContact contact = items.get(position);
        BubbleTextView icon = (BubbleTextView) holder.itemView;
        // A recycled view held another contact, so it is reset before the new one is bound.
        icon.reset();
        icon.setText(contact.name);
        icon.setTag(contact);
        // A new drawable from the photo's constant state, mutated, so changes the view makes to it
        // don't reach the stored icon or other cells showing the same photo.
        icon.applyIcon(contact.icon.getConstantState().newDrawable(launcher.getResources()).mutate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        public ContactViewHolder(View itemView) {
            super(itemView);
        }
    }
}
