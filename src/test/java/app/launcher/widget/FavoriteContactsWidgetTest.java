/*
 * Runs the launcher against TestContactsProvider, registered under the contacts authority before
 * each test and emptied after it, to check the favourite contacts widget. Without READ_CONTACTS
 * only the permission button shows; with it, starred contacts fill a top row of four and the rest
 * a second list behind the more icon. Native graphics mode lets the tests read real pixels of the
 * contact icons.
 */
package app.launcher.widget;

import static app.launcher2.LauncherTestSupport.idle;
import static app.launcher2.LauncherTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.view.View;

import app.launcher.core.model.FavoriteContact;
import app.launcher2.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoriteContactsWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registerContacts() {
        // Registered before start, so the widget's first query already reaches it.
        Robolectric.buildContentProvider(TestContactsProvider.class).create(ContactsContract.AUTHORITY);
    }

    @After
    public void clearContacts() {
        // people is static and shared by every test, so it is emptied after each one.
        TestContactsProvider.people.clear();
    }

    private static byte[] redPhoto() {
        // A 10 x 10 all-red PNG, so any pixel of the decoded photo, such as (5, 5), must be red.
        Bitmap photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String names(ArrayList<FavoriteContact> contacts) {
        ArrayList<String> names = new ArrayList<>();
        for (FavoriteContact contact : contacts) {
            // name:number pairs let one string check order, names and numbers together.
            names.add(contact.name + ":" + contact.phoneNumber);
        }
        return names.toString();
    }

    @Test
    public void withoutPermissionOnlyTheRequestButtonShowsAndAsks() {
        Launcher launcher = start();
        FavoriteContactsWidget widget = launcher.favoriteContactsWidget;
        assertEquals(View.VISIBLE, widget.permissionButton.getVisibility());
        assertEquals(View.GONE, widget.topRecycler.getVisibility());
        assertEquals(View.GONE, widget.moreIcon.getVisibility());

        widget.permissionButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        // The widget asks with request code 16, for READ_CONTACTS alone.
        assertEquals(16, request.requestCode);
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
    }

    @Test
    public void starredContactsShowFourOnTopTheRestUnderMoreAndReloadAfterChange() {
        // Granted before start, so the widget loads contacts instead of showing the button.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        TestContactsProvider.add(1, "ann", true, "111", redPhoto());
        TestContactsProvider.add(2, "Bob", true, "222", null);
        // Cid is not starred and must appear in neither list.
        TestContactsProvider.add(3, "Cid", false, "333", null);
        for (int i = 4; i <= 7; i++) {
            TestContactsProvider.add(i, "P" + i, true, "" + i, null);
        }
        Launcher launcher = start();
        FavoriteContactsWidget widget = launcher.favoriteContactsWidget;

        assertEquals(View.GONE, widget.permissionButton.getVisibility());
        // Six starred contacts: the first four fill the top row and the other two, P6 and P7, the
        // list behind the more icon.
        assertEquals("[ann:111, Bob:222, P4:4, P5:5]", names(widget.topRowContacts));
        assertEquals("[P6:6, P7:7]", names(widget.allContacts));
        assertEquals(4, widget.topRecycler.getChildCount());
        // ann's red photo is decoded as her icon.
        assertEquals(Color.RED, widget.topRowContacts.get(0).icon.getBitmap().getPixel(5, 5));
        // No photo: a grey square with the first letter.
        assertEquals(Color.GRAY, widget.topRowContacts.get(1).icon.getBitmap().getPixel(2, 2));

        widget.moreIcon.performClick();
        idle(500);
        // Opening the list turns the more icon by 90 degrees within the 500 ms idle.
        assertEquals(90f, widget.moreIcon.getRotation(), 0.01f);
        assertEquals(2, widget.allRecycler.getChildCount());

        // The second top cell is Bob, so the dial intent carries tel:222.
        widget.topRecycler.getChildAt(1).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:222", dial.getData().toString());

        // A change reloads after one second, once.
        TestContactsProvider.add(8, "Zed", true, "888", null);
        app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_STREQUENT_URI, null);
        // Checked at 900 ms, while the old two-contact list must still stand, and again at 1100
        // ms, when the starred Zed has joined the rest.
        idle(900);
        assertEquals(2, widget.allContacts.size());
        idle(200);
        assertEquals("[P6:6, P7:7, Zed:888]", names(widget.allContacts));
    }

    @Test
    public void fourOrFewerFavouritesFillBothListsWithoutMoreIcon() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // An empty number stays an empty string, giving "Ann:".
        TestContactsProvider.add(1, "Ann", true, "", null);
        TestContactsProvider.add(2, "Bob", true, "222", null);
        FavoriteContactsWidget widget = start().favoriteContactsWidget;
        // With four or fewer favourites both lists hold all of them and the more icon stays
        // hidden.
        assertEquals("[Ann:, Bob:222]", names(widget.topRowContacts));
        assertEquals("[Ann:, Bob:222]", names(widget.allContacts));
        assertEquals(View.GONE, widget.moreIcon.getVisibility());
        assertTrue(widget.topRecycler.getVisibility() == View.VISIBLE);
    }
}
