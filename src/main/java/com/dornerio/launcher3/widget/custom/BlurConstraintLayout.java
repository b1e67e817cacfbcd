/*
 * Keeps one rounded GradientDrawable as its background and recolours it whenever the alpha or the
 * blur amount changes; both setters end in updateFrost. setBlurAmount can also fade the whole
 * panel in, and setExpanded shows a child by unfolding it downward or hides it at once.
 */
package com.dornerio.launcher3.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dornerio.launcher3.R;

/**
 * A rounded, frosted panel of the widget page. The pixels behind it can't be read from here, so the
 * blur is drawn as a white wash whose strength follows the alpha and the blur amount.
 */
public class BlurConstraintLayout extends ConstraintLayout {

    public float alphaBackground = 0.5f;
    public float blurAmount;
    /**
     * One drawable for the panel's life; updateFrost only changes its colour and sets it as
     * background again.
     */
    public final GradientDrawable frost = new GradientDrawable();

    public BlurConstraintLayout(Context context) {
        this(context, null);
    }

    public BlurConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is set before the first updateFrost, so the background is rounded from the
        // start.
        frost.setCornerRadius(getResources().getDimension(R.dimen.widget_corner_radius));
        updateFrost();
    }

    public void setAlphaBackground(float alpha) {
        alphaBackground = alpha;
        updateFrost();
    }

    /** animate fades the panel in from clear. */
    public void setBlurAmount(float amount, boolean animate) {
        blurAmount = amount;
        updateFrost();
        if (animate) {
            // The panel's alpha drops to 0 first, so it fades in from clear even if it was already
            // showing.
            setAlpha(0f);
            animate().alpha(1f).setDuration(268).start();
        }
    }

    public void updateFrost() {
        // Alpha times one plus blur, halved and capped at 1: the default 0.5 with no blur gives
        // 0.25, white at alpha 64, while 0.5 with blur 3 gives 1, opaque white.
        float strength = Math.min(1f, alphaBackground * (1f + blurAmount) / 2f);
        frost.setColor(Color.argb(Math.round(255 * strength), 255, 255, 255));
        setBackground(frost);
    }

    /** Shows or hides a child: it unfolds from its top edge, or leaves the layout. */
    public void setExpanded(final View child, boolean expanded) {
        if (expanded) {
            child.setVisibility(VISIBLE);
            child.setScaleY(0f);
            // A pivot at the top edge makes the child grow downward from there as scaleY runs from
            // 0 to 1.
            child.setPivotY(0f);
            child.animate().scaleY(1f).setDuration(268).start();
        } else {
            child.setVisibility(GONE);
            child.setScaleY(1f);
        }
    }
}
