/*
 * A plain AppCompatTextView adding nothing of its own; BubbleTextView and the rows of
 * EditWidgetAdapter build on it, so a change here reaches them all.
 */
package com.dornerio.launcher3;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the launcher's settings screens and lists.
 */
public class TextViewCustomFont extends AppCompatTextView {

    public TextViewCustomFont(Context context) {
        super(context);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
