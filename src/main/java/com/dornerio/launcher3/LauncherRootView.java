/*
 * Turns the system window insets the root receives into a Rect of left, top, right and bottom and
 * hands it to InsetsHelper.dispatchInsets for the views below, then lets the frame layout apply
 * the insets as usual.
 */
package com.dornerio.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import app.launcher2.InsetsHelper;

/**
 * The launcher's root view, R.id.launcher in its layout. It hands the system bar insets to the
 * Insettable views under it (the search panel).
 */
public class LauncherRootView extends FrameLayout {

    public LauncherRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        InsetsHelper.dispatchInsets(this, new Rect(insets.getSystemWindowInsetLeft(),
                insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(),
                insets.getSystemWindowInsetBottom()));
        // The dispatch runs before the usual handling, so the views below already hold the insets
        // when the frame layout applies them.
        return super.onApplyWindowInsets(insets);
    }
}
