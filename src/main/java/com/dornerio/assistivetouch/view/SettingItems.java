/*
 * Inflates the at_setting_item row into itself and fills its icon and title from the tag's
 * attributes, so each settings row can be declared in layout XML alone.
 */
package com.dornerio.assistivetouch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.resources2.LayoutRes;

/**
 * One row of the floating button's settings (at_setting_item): an icon and a title, taken from
 * the android:src and android:text of the tag.
 */
public class SettingItems extends LinearLayout {

    /**
     * The indices 0 and 1 read below follow this array's order.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    public ImageView icon;
    public TextView title;

    public SettingItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the row's views become children of this LinearLayout, which is
        // why findViewById finds them next.
        LayoutInflater.from(context).inflate(LayoutRes.at_setting_item, this, true);
        icon = findViewById(R.id.at_setting_item_icon);
        title = findViewById(R.id.at_setting_item_title);
        TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
        // An attribute missing from the tag gives a null drawable or null text, which leaves that
        // view empty.
        icon.setImageDrawable(array.getDrawable(0));
        title.setText(array.getText(1));
        // The TypedArray is returned to the system here and must not be read afterwards.
        array.recycle();
        // Clickable so the whole row takes clicks and shows a pressed state.
        setClickable(true);
    }
}
