/*
 * Model for a launcher shortcut item: an intent plus a title, icon resource, status flags and
 * rank. It can be built empty, from an app entry, by copying another shortcut, or from a system
 * shortcut through initFromSystem. It writes its fields to a ContentWriter for storage. Bits in
 * statusFlags drive hasFlag, isActive and the fallback component name.
 */
package app.launcher2;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import app.launcher.core.compat.UserManagerCompat;
import app.launcher.core.data.ContentWriter;
import app.launcher.core.shortcuts.ShortcutInfoCompat;

public class ShortcutInfo extends ItemInfoWithIcon {

    public static final int FLAG_START_DOWNLOAD_ICON_FLOW = 16;

    public CharSequence disabledMessage;

    public Intent intent;

    public Intent.ShortcutIconResource iconResource;

    public int statusFlags;

    public int rank;

    @Override
    public void putProperties(ContentWriter writer) {
        super.putProperties(writer);
        // A null title or intent is written as null; a non-null intent is stored as its URI string
        // from toUri(0).
        writer.values.put("title", title == null ? null : title.toString());
        writer.values.put("intent", intent != null ? intent.toUri(0) : null);
        // statusFlags is written under the "restored" column, not a column of its own name.
        writer.values.put("restored", statusFlags);
        // The icon and user are written only when a full-resolution icon is loaded, so a
        // low-resolution icon is not saved here.
        if (!usingLowResIcon) {
            writer.icon = iconBitmap;
            writer.user = user;
        }
        if (iconResource != null) {
            writer.values.put("iconPackage", iconResource.packageName);
            writer.values.put("iconResource", iconResource.resourceName);
        }
    }

    @Override
    public ComponentName getComponentName() {
        Intent intent = getIntent();
        ComponentName cn = intent != null ? intent.getComponent() : null;
        // With no explicit component, an item of type 1 or one flagged
        // FLAG_START_DOWNLOAD_ICON_FLOW falls back to its intent's package with class "." (package
        // p gives ComponentName(p, ".")). Without a package the result is null.
        if (cn == null && (itemType == 1 || hasFlag(FLAG_START_DOWNLOAD_ICON_FLOW))) {
            String pkg = intent != null ? intent.getPackage() : null;
            return pkg != null ? new ComponentName(pkg, ".") : null;
        } else {
            return cn;
        }
    }

    public void initFromSystem(ShortcutInfoCompat shortcutInfo, Context context) {
        this.intent = shortcutInfo.makeIntent();
        this.title = shortcutInfo.getShortLabel();
        CharSequence longLabel = shortcutInfo.shortcutInfo.getLongLabel();
        // An empty long label falls back to the short label before the user badge is added to form
        // the content description.
        if (TextUtils.isEmpty(longLabel)) {
            longLabel = shortcutInfo.getShortLabel();
        }
        this.contentDescription = UserManagerCompat.getInstance(context).getBadgedLabelForUser(longLabel, this.user);
        if (shortcutInfo.shortcutInfo.isEnabled()) {
            this.runtimeStatusFlags &= ~FLAG_START_DOWNLOAD_ICON_FLOW;
        } else {
            this.runtimeStatusFlags |= FLAG_START_DOWNLOAD_ICON_FLOW;
        }
        this.disabledMessage = shortcutInfo.shortcutInfo.getDisabledMessage();
    }

    public ShortcutInfo() {
        this.itemType = 1;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public ShortcutInfo(ShortcutInfoCompat shortcutInfo, Context context) {
        this.user = shortcutInfo.getUserHandle();
        this.itemType = 6;
        initFromSystem(shortcutInfo, context);
    }

    public ShortcutInfo(AppInfo info) {
        super(info);
        this.title = LauncherFlags.trimLabel(info.title);
        // The intent is copied, so later changes to this item's intent do not reach the source
        // entry.
        this.intent = new Intent(info.intent);
    }

    /**
     * Rank and status flags are copied as values; the icon resource reference is shared with the
     * source.
     */
    public ShortcutInfo(ShortcutInfo info) {
        super(info);
        this.title = info.title;
        this.intent = new Intent(info.intent);
        this.iconResource = info.iconResource;
        this.statusFlags = info.statusFlags;
        this.rank = info.rank;
    }

    public boolean hasFlag(int flag) {
        return (this.statusFlags & flag) != 0;
    }

    public void setRank(int rank) {
        this.rank = rank;
        // Setting a rank also sets bit value 4 in statusFlags.
        this.statusFlags |= 4;
    }

    @Override 
    public Intent getIntent() {
        return this.intent;
    }

    public boolean isActive() {
        return isEnabledItem() && !hasFlag(FLAG_START_DOWNLOAD_ICON_FLOW);
    }

    public final boolean isEnabledItem() {
        // True when either of the two lowest status bits, mask 3, is set.
        return hasFlag(3);
    }
}
