/*
 * Unit tests of ShortcutInfo, built directly without a running launcher. They cover building an
 * item from an AppInfo and writing it through ContentWriter, and building one from a platform
 * shortcut via ShortcutInfoCompat. They also show how statusFlags and itemType decide enabled,
 * active and the reported component.
 */
package app.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import app.launcher.core.data.ContentWriter;
import app.launcher.core.shortcuts.ShortcutInfoCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void itemOfAnAppWritesItsRow() throws Exception {
        ComponentName mail = new ComponentName("com.mail", "com.mail.Main");
        // The title has a leading no-break space and a trailing space, and the written title is
        // "Mail", so both are stripped.
        AppInfo appInfo = new AppInfo(mail, "\u00A0Mail ", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ShortcutInfo item = new ShortcutInfo(appInfo);
        item.statusFlags = 2;
        item.iconResource = new Intent.ShortcutIconResource();
        item.iconResource.packageName = "com.mail";
        item.iconResource.resourceName = "com.mail:drawable/icon";
        // The extra lands only on the item's intent, since the AppInfo's intent lacks it
        // afterwards; the item holds its own intent instance.
        item.intent.putExtra("copy", true);
        assertFalse(appInfo.intent.hasExtra("copy"));

        ContentWriter writer = new ContentWriter();
        // The keys are the launcher's column names: statusFlags is written as "restored", itemType
        // is 0 for an app item, and the icon resource is split into package and resource name.
        item.putProperties(writer);
        ContentValues values = writer.getValues();
        assertEquals("Mail", values.getAsString("title"));
        // The intent is stored as a URI string, and parsing it back must give the same component.
        assertEquals(mail, Intent.parseUri(values.getAsString("intent"), 0).getComponent());
        assertEquals(2, (int) values.getAsInteger("restored"));
        assertEquals(0, (int) values.getAsInteger("itemType"));
        assertEquals("com.mail", values.getAsString("iconPackage"));
        assertEquals("com.mail:drawable/icon", values.getAsString("iconResource"));
        assertNotNull(values.getAsByteArray("icon"));

        // A copy keeps the flags; a low-res icon is never written.
        ShortcutInfo copy = new ShortcutInfo(item);
        copy.usingLowResIcon = true;
        // A fresh writer keeps the copy's values apart from the first item's.
        writer = new ContentWriter();
        copy.putProperties(writer);
        assertEquals(2, (int) writer.getValues().getAsInteger("restored"));
        assertNull(writer.getValues().getAsByteArray("icon"));
    }

    @Test
    public void itemOfASystemShortcut() {
        ComponentName compose = new ComponentName("com.mail", "com.mail.Compose");
        android.content.pm.ShortcutInfo system = new android.content.pm.ShortcutInfo.Builder(app, "new-mail")
                .setShortLabel("New mail")
                .setActivity(compose)
                .setIntent(new Intent(Intent.ACTION_SEND))
                .build();
        // initFromSystem is run again after setting the runtime flag, and the flag reads 0
        // afterwards, so the init clears it.
        ShortcutInfo item = new ShortcutInfo(new ShortcutInfoCompat(system), app);
        item.runtimeStatusFlags = ShortcutInfo.FLAG_START_DOWNLOAD_ICON_FLOW;
        item.initFromSystem(new ShortcutInfoCompat(system), app);

        // An item made from a platform shortcut gets itemType 6.
        assertEquals(6, item.itemType);
        assertEquals("New mail", item.title.toString());
        // No long label: the short one describes it.
        assertEquals("New mail", item.contentDescription.toString());
        assertEquals(0, item.runtimeStatusFlags);
        // The intent gains the shortcut category and id extra, while the component comes from
        // setActivity and not from the ACTION_SEND intent.
        assertTrue(item.intent.hasCategory(ShortcutInfoCompat.INTENT_CATEGORY));
        assertEquals("new-mail", item.intent.getStringExtra(ShortcutInfoCompat.EXTRA_SHORTCUT_ID));
        assertEquals(compose, item.getComponentName());
    }

    @Test
    public void flagsDecideEnabledAndActive() {
        // A rank alone does not enable an item; bit 1 of statusFlags does. Adding the
        // icon-download flag keeps it enabled but makes it inactive.
        ShortcutInfo item = new ShortcutInfo();
        item.intent = new Intent();
        assertFalse(item.isEnabledItem());
        item.setRank(3);
        assertFalse(item.isEnabledItem());
        item.statusFlags |= 1;
        assertTrue(item.isEnabledItem());
        assertTrue(item.isActive());
        item.statusFlags |= ShortcutInfo.FLAG_START_DOWNLOAD_ICON_FLOW;
        assertTrue(item.isEnabledItem());
        assertFalse(item.isActive());
    }

    @Test
    public void componentFallsBackToThePackage() {
        ShortcutInfo item = new ShortcutInfo();
        // No intent yet: no component.
        assertNull(item.getComponentName());
        item.intent = new Intent(Intent.ACTION_VIEW).setPackage("com.maps");
        // With only a package, the fallback component uses the literal "." as its class name, and
        // a null package gives null.
        assertEquals(new ComponentName("com.maps", "."), item.getComponentName());
        item.intent.setPackage(null);
        assertNull(item.getComponentName());

        // A deep shortcut falls back only while flagged for its icon's download.
        item.itemType = 6;
        item.intent.setPackage("com.maps");
        assertNull(item.getComponentName());
        item.statusFlags = ShortcutInfo.FLAG_START_DOWNLOAD_ICON_FLOW;
        assertEquals(new ComponentName("com.maps", "."), item.getComponentName());
        // An explicit component always wins over the package fallback.
        item.intent.setComponent(new ComponentName("com.maps", "com.maps.Main"));
        assertEquals("com.maps.Main", item.getComponentName().getClassName());
    }
}
