/*
 * Shows a label with an icon drawn above it and sends every touch through a LongPressHelper, so
 * one press ends as either a long click or a tap, never both. The apply methods fill the view from
 * an AppInfo or a PackageInfo and bound each icon to a square of iconSize pixels. reset empties
 * the view for reuse. performLongClick is switched off, so the helper is the only source of long
 * clicks.
 */
package com.dornerio.launcher3;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.launcher2.AppInfo;
import app.launcher2.LongClickCallback;
import app.launcher2.LongPressHelper;
import app.launcher2.model.PackageInfo;

/**
 * A text with an icon above it: an app of the launcher's grids, or a plain labelled button.
 * Long presses go through its LongPressHelper, whose timeout the lists set.
 */
public class BubbleTextView extends TextViewCustomFont {

    /**
     * Final and created in the constructor, so it exists before the first touch;
     * setLongPressTimeout only tunes it.
     */
    public final LongPressHelper longPressHelper;
    /**
     * Side in pixels of the square every icon is bounded to; changing it affects only icons
     * applied afterwards.
     */
    public int iconSize;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The helper is built around this view and a LongClickCallback on it, and every touch of
        // the view's life goes to this one helper.
        longPressHelper = new LongPressHelper(this, new LongClickCallback(this));
        iconSize = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    }

    public void setLongPressTimeout(int timeout) {
        // Passed straight to the helper; the view's own long-press timeout plays no part, since
        // performLongClick returns false.
        longPressHelper.setLongPressTimeout(timeout);
    }

    /** Clears what an earlier item left, so a recycled view starts blank. */
    public void reset() {
        // Dropping the tag matters on reuse: applyFromPackageInfo sets no tag, so a header would
        // otherwise keep an earlier app's AppInfo.
        setTag(null);
        setText("");
        setCompoundDrawables(null, null, null, null);
        setContentDescription(null);
    }

    public void applyFromAppInfo(AppInfo info) {
        setTag(info);
        setText(info.title);
        setContentDescription(info.title);
        // Without a bitmap the previous icon stays, unlike applyFromPackageInfo, which clears it;
        // reset first when the view is reused.
        if (info.iconBitmap != null) {
            applyIcon(new BitmapDrawable(getResources(), info.iconBitmap));
        }
    }

    /** The header of an app's row in the widget sheet. */
    public void applyFromPackageInfo(PackageInfo info) {
        setText(info.title);
        setContentDescription(info.title);
        if (info.iconBitmap != null) {
            applyIcon(new BitmapDrawable(getResources(), info.iconBitmap));
        } else {
            setCompoundDrawables(null, null, null, null);
        }
    }

    public void applyIcon(Drawable icon) {
        // setCompoundDrawables draws a drawable at its current bounds, so they are set first; with
        // an iconSize of 48 the icon fills 48 x 48 pixels whatever the bitmap's size.
        icon.setBounds(0, 0, iconSize, iconSize);
        setCompoundDrawables(null, icon, null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper sees every event, including the UP that ends a long press, before the text
        // view decides what the event means.
        longPressHelper.onTouchEvent(event);
        // Only the release after a performed long press is swapped; every other event, including
        // an UP without a long press, reaches the text view unchanged.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && longPressHelper.hasPerformedLongPress()) {
            // The long press was handled, so the release must not count as a tap too.
            MotionEvent cancel = MotionEvent.obtain(event);
            // A copy is changed, since the caller still owns the event; the copy is recycled once
            // the text view has seen it.
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick(float x, float y) {
        // The view's own long-press timer would fire a second long click; the helper owns it.
        return false;
    }
}
