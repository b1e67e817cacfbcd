/*
 * Base record for a launcher item: title, description, owning user and item type. The copy
 * constructor copies field references, not the objects they point to. Subclasses extend
 * putProperties with their own columns and override getIntent.
 */
package app.launcher2;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

import app.launcher.core.data.ContentWriter;

/**
 * An item the launcher shows: its title and the user it belongs to.
 */
public class ItemInfo {

    public CharSequence title;
    public CharSequence contentDescription;
    /**
     * Defaults to the user of the running process, so a new item belongs to the current user
     * unless it is set.
     */
    public UserHandle user = Process.myUserHandle();
    public int itemType;

    public ItemInfo() {
    }

    public ItemInfo(ItemInfo info) {
        title = info.title;
        contentDescription = info.contentDescription;
        user = info.user;
        itemType = info.itemType;
    }

    /** Writes the item's columns of its row; subclasses add theirs. */
    public void putProperties(ContentWriter writer) {
        writer.values.put("itemType", itemType);
    }

    public Intent getIntent() {
        return null;
    }

    /**
     * Built on getIntent, which returns null here, so a plain ItemInfo has no component name until
     * a subclass supplies an intent.
     */
    public ComponentName getComponentName() {
        Intent intent = getIntent();
        return intent != null ? intent.getComponent() : null;
    }
}
