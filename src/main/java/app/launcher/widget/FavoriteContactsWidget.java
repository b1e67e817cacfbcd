/*
 * Shows the user's starred contacts in two four-column grids: the first four go in a top row and,
 * when there are more than four, the rest go in a second grid that the more icon expands and
 * collapses. Contacts are read from the contacts provider only when contact permission is held.
 * Without it, a button that asks the launcher activity for permission takes the place of the top
 * grid. Each contact gets its photo or a drawn letter placeholder, plus its first phone number.
 * While attached with permission, a content observer batches provider changes through a shared
 * handler and reloads one second after the last one.
 */
package app.launcher.widget;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.layout.LayoutPrefs;
import app.launcher2.Launcher;
import app.launcher.core.model.FavoriteContact;
import app.launcher.core.widget.adapter.FavoriteContactAdapter;

import com.dornerio.launcher3.BubbleTextView;
import com.dornerio.launcher3.R;
import com.dornerio.launcher3.widget.custom.BlurConstraintLayout;

import java.io.InputStream;
import java.util.ArrayList;

public class FavoriteContactsWidget extends BlurConstraintLayout implements View.OnClickListener {
    public Launcher launcher;
    public RecyclerView topRecycler;
    public RecyclerView allRecycler;
    public FavoriteContactAdapter topAdapter;
    public FavoriteContactAdapter allAdapter;
    /**
     * These are the adapters' backing lists: refreshContacts clears and refills them in place and
     * then notifies, so assigning new lists to these fields would leave the adapters showing the
     * old ones.
     */
    public ArrayList<FavoriteContact> topRowContacts = new ArrayList<>();
    public ArrayList<FavoriteContact> allContacts = new ArrayList<>();
    /**
     * Whether the second grid is shown; only a click on the more icon toggles it.
     */
    public boolean expanded = false;
    public AppCompatImageView moreIcon;
    public BubbleTextView permissionButton;
    /**
     * Bound to the looper of the thread that builds the view; reloadTask is posted here, while the
     * observer gets its own handler for its callbacks.
     */
    public Handler handler = new Handler();
    public ReloadContactsTask reloadTask = new ReloadContactsTask();
    public ContentObserver contactsObserver = new ContactsObserver(new Handler());

    public FavoriteContactsWidget(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        this.launcher.setFavoriteContactsWidget(this);
        LayoutInflater.from(launcher).inflate(R.layout.favorite_contact_widget, this, true);
        topRecycler = findViewById(R.id.favourite_contracts_one);
        allRecycler = findViewById(R.id.favourite_contracts_all);
        moreIcon = findViewById(R.id.more_icon);
        permissionButton = findViewById(R.id.button_request_contact_permission);
        // Both grids use four columns, matching the four contacts kept in the top row.
        topRecycler.setLayoutManager(new GridLayoutManager(this.launcher, 4, RecyclerView.VERTICAL, false));
        allRecycler.setLayoutManager(new GridLayoutManager(this.launcher, 4, RecyclerView.VERTICAL, false));
        topRecycler.setItemAnimator(new DefaultItemAnimator());
        allRecycler.setItemAnimator(new DefaultItemAnimator());
        topAdapter = new FavoriteContactAdapter(this.launcher, topRowContacts);
        allAdapter = new FavoriteContactAdapter(this.launcher, allContacts);
        topRecycler.setAdapter(topAdapter);
        allRecycler.setAdapter(allAdapter);

        permissionButton.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        applyStyle();
        // The first load happens at construction; later loads come through refreshContacts again.
        refreshContacts();
    }

    /**
     * Batches bursts of contact changes. Each change cancels any pending reload and schedules a
     * new one a second later, so changes less than a second apart lead to a single reload after
     * the last of them.
     */
    public class ContactsObserver extends ContentObserver {
        /**
         * Creates a content observer.
         *
         * @param handler The handler to run {@link #onChange} on, or null if none.
         */
        public ContactsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handler.removeCallbacks(reloadTask);
            handler.postDelayed(reloadTask, 1000);
        }
    }


    /**
     * Checks permission again at run time, because it may have been revoked after the observer was
     * registered.
     */
    public class ReloadContactsTask implements Runnable{

        @Override
        public void run() {
            if(LayoutPrefs.hasContactsPermission(launcher)){
                refreshContacts();
            }
        }
    }

    /**
     * Queries contacts with STARRED='1' for id and name, then loads each contact's photo and runs
     * a second query for its phone numbers. An exception in the outer loop is logged and ends
     * reading, so the contacts collected so far are returned. A failure while loading a photo only
     * leaves that contact without one.
     */
    public ArrayList<FavoriteContact> getFavoriteContacts() {
        ArrayList<FavoriteContact> favorites = new ArrayList<>();
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String[] projection = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.STARRED};
        String selection = ContactsContract.Contacts.STARRED + "='1'";

        Cursor cursor = launcher.getContentResolver().query(uri, projection, selection, null, null);
        try {
            while (cursor.moveToNext()) {
                // The Phone _ID constant names the same _id column that Contacts uses, so this
                // reads the contact id from the projection.
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // Load image
                Bitmap photo = null;
                try {
                    // Long.valueOf throws on a non-numeric id; the catch below then leaves photo
                    // null and the placeholder is drawn.
                    InputStream inputStream = ContactsContract.Contacts.
                            openContactPhotoInputStream(launcher.getContentResolver(),
                                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                            Long.valueOf(contactId)));
                    Bitmap decoded = null;
                    if (inputStream != null) {
                        decoded = BitmapFactory.decodeStream(inputStream);
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    photo = decoded;

                } catch (Exception e) {

                }
                // Load list of phone numbers
                Uri phoneURI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI; // query phone number with contact id
                ArrayList<String> phoneNumberList = new ArrayList<>();
                // A null projection fetches all phone columns; the contact id is bound as a
                // selection argument instead of being joined into the string.
                Cursor phonesCursor = launcher.getContentResolver().query(phoneURI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                        new String[]{contactId},
                        null);
                if (phonesCursor != null) {
                    while (phonesCursor.moveToNext()) {
                        phoneNumberList.add(phonesCursor.getString(
                                phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    }
                    phonesCursor.close();
                }
                BitmapDrawable icon;
                // Placeholder is a 200x200 grey square with the name's first letter in white 80px
                // text, drawn at x 45 on baseline y 100; a contact without a name gets no letter.
                if (photo == null) {
                    Paint paint = new Paint();
                    Bitmap bg = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bg);
                    paint.setColor(Color.GRAY);
                    canvas.drawRect(0, 0, 200, 200, paint);
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(80);
                    paint.setAntiAlias(true);
                    canvas.drawText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase(), 45, 100, paint);
                    icon = new BitmapDrawable(getResources(), bg);
                } else {
                    icon = new BitmapDrawable(getResources(), photo);
                }
                // Only the first number found is kept; a contact with no numbers gets an empty
                // string.
                String phoneNumber = "";
                if (phoneNumberList.size() != 0) {
                    phoneNumber = phoneNumberList.get(0);
                }
                favorites.add(new FavoriteContact(icon, name, phoneNumber));
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("FavoriteContactsWidget", "favourites not read", e);
            if (cursor != null) {
                cursor.close();
            }
        }
        return favorites;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.more_icon) {
            // Each click flips the state and rotates the icon over 268 ms: to 90 degrees when
            // expanded and back to 0 when collapsed.
            expanded = !expanded;
            if (expanded) {
                moreIcon.animate().rotation(90f).setDuration(268).start();
            } else {
                moreIcon.animate().rotation(0f).setDuration(268).start();
            }
            setExpanded(allRecycler, expanded);
        } else if (id == R.id.button_request_contact_permission) {
            Activity activity = launcher;
            if(activity instanceof Launcher) {
                // When permission is already granted, a click does nothing here.
                if (!LayoutPrefs.hasContactsPermission(activity)){
                    if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                        // Both branches request READ_CONTACTS with REQUEST_CONTACTS, and the result
                        // goes to the launcher activity.
                        activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Launcher.REQUEST_CONTACTS);
                    } else {
                        activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Launcher.REQUEST_CONTACTS);
                    }
                }
            }
        }
    }

    /**
     * Translucent blurred background: a transparent colour, background alpha 0.4 and blur 1.0 with
     * true as the second argument.
     */
    public void applyStyle() {
        this.setBackgroundColor(getResources().getColor(R.color.transparent));
        this.setAlphaBackground(0.4f);
        setBlurAmount(1.0f, true);
    }

    /**
     * Without permission, shows the permission button in place of the top grid and leaves both
     * lists as they were. With permission, splits the fetched list: for 7 contacts, indices 0 to 3
     * go to the top row and 4 to 6 to the second grid, and the more icon shows. For 4 or fewer,
     * both lists receive the same contacts and the more icon is hidden.
     */
    public void refreshContacts() {
        boolean hasPermission = LayoutPrefs.hasContactsPermission(launcher);
        if (!hasPermission){
            permissionButton.setVisibility(View.VISIBLE);
            topRecycler.setVisibility(View.GONE);
        } else {
            topRecycler.setVisibility(View.VISIBLE);
            permissionButton.setVisibility(View.GONE);
            // Reads the provider on the calling thread, which for posted reloads is the handler's
            // thread.
            ArrayList<FavoriteContact> favo = getFavoriteContacts();
            topRowContacts.clear();
            allContacts.clear();
            final int n = favo.size();
            if(n > 4) {
                moreIcon.setVisibility(View.VISIBLE);
                for (int i = 0; i < n; i++) {
                    if (i < 4) {
                        topRowContacts.add(favo.get(i));
                    } else {
                        allContacts.add(favo.get(i));
                    }
                }
            } else {
                moreIcon.setVisibility(View.GONE);
                topRowContacts.addAll(favo);
                allContacts.addAll(favo);
            }
            // Both adapters are notified because both lists were cleared above.
            topAdapter.notifyDataSetChanged();
            allAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens only on attach and only with permission; it watches
        // CONTENT_STREQUENT_URI and, through the true argument, its descendant URIs.
        if(LayoutPrefs.hasContactsPermission(launcher)){
            launcher.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_STREQUENT_URI, true, contactsObserver);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering runs whether or not registration happened on attach; any throwable it
        // raises is ignored.
        try{
            launcher.getContentResolver().unregisterContentObserver(contactsObserver);
        } catch (Throwable throwable){}
    }
}
