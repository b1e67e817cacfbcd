/*
 * A plain AppCompat text field with the two constructors needed to create it from code and to
 * inflate it from a layout; it adds no behaviour of its own.
 */
package com.dornerio.launcher.searchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The query field of the search panel; SearchViewLayout watches its text.
 */
public class SearchAppEditTextLayout extends AppCompatEditText {

    public SearchAppEditTextLayout(Context context) {
        super(context);
    }

    public SearchAppEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
