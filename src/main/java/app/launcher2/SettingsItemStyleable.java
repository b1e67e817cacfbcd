package app.launcher2;

import com.dornerio.launcher3.R;

/**
 * The XML attributes of a settings row: 0 the last-item flag, 1 the icon, 2 the text.
 */
public final class SettingsItemStyleable {

    public static final int[] SettingsItem = R.styleable.SettingsItem;
}
