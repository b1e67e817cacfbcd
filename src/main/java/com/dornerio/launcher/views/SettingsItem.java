/*
 * Builds a settings row by inflating a row layout into itself, then filling the icon, text and
 * divider from the XML attributes itemSrc, itemText and itemIsLast.
 */
package com.dornerio.launcher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dornerio.launcher3.R;
import com.dornerio.launcher3.TextViewCustomFont;

public class SettingsItem extends ConstraintLayout {


    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attaching to this view lets the findViewById calls below locate the inflated children.
        LayoutInflater.from(context).inflate(R.layout.settings_item, this, true);

        // attrs is null when the view is built in code, which leaves the inflated layout's
        // defaults.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem);
            // An item without itemSrc falls back to the launcher icon.
            int iconId = array.getResourceId(R.styleable.SettingsItem_itemSrc, R.mipmap.ic_launcher);
            if (iconId > 0) {
                AppCompatImageView imageView = findViewById(R.id.settings_icon);
                imageView.setImageResource(iconId);
            }

            // getString returns null when itemText is absent, and the layout's text is then kept.
            String text = array.getString(R.styleable.SettingsItem_itemText);

            if (text != null) {
                TextViewCustomFont textView = findViewById(R.id.settings_text);
                textView.setText(text);
            }
            boolean isLastItem = array.getBoolean(R.styleable.SettingsItem_itemIsLast, false);

            // The last row in a list hides its divider line.
            if (isLastItem) {
                findViewById(R.id.divider_line).setVisibility(View.GONE);
            }

            // The TypedArray is returned to the system once all attributes are read.
            array.recycle();
        }

        // The whole row reacts to taps and focus, with a drawable showing the pressed state.
        setClickable(true);
        setFocusable(true);
        setBackgroundResource(R.drawable.item_press_state);
    }


}
