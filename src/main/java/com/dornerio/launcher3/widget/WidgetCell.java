/*
 * Fills a cell from a WidgetInfo and loads its preview lazily: applyFromWidgetInfo sets the label,
 * the size text and the drag tag, ensurePreview fetches the bitmap from the IconCache at most once
 * per item, and setApplyBitmapDeferred holds a fetched bitmap back until deferring ends. Binding a
 * different item clears the cell first, which also resets the once-only flag so the new item's
 * preview can load.
 */
package com.dornerio.launcher3.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.launcher.widget.PendingWidgetInfo;
import app.launcher2.IconCache;
import app.launcher2.model.WidgetInfo;

import com.dornerio.launcher3.R;

/**
 * One widget of the widget sheet: its preview, label and size in cells. Its tag is the
 * PendingWidgetInfo a long press drags.
 */
public class WidgetCell extends LinearLayout {
    public ImageView preview;
    public TextView name;
    public TextView dims;
    public WidgetInfo item;
    public IconCache iconCache;
    /**
     * While true, ensurePreview stores the bitmap in deferredBitmap instead of showing it.
     */
    public boolean applyBitmapDeferred;
    /** A preview loaded while applying was deferred; it shows once deferring stops. */
    public Bitmap deferredBitmap;
    /**
     * Set before the fetch, so a second ensurePreview for the same item does nothing; only clear
     * resets it.
     */
    public boolean previewLoaded;

    public WidgetCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        preview = findViewById(R.id.widget_preview);
        name = findViewById(R.id.widget_name);
        dims = findViewById(R.id.widget_dims);
    }

    public void applyFromWidgetInfo(WidgetInfo info, IconCache cache) {
        // Compared by reference: the same object bound again keeps its loaded preview, while any
        // other item, even an equal one, starts from a blank cell.
        if (info != item) {
            clear();
        }
        item = info;
        iconCache = cache;
        name.setText(info.label);
        dims.setText(getContext().getString(R.string.widget_dims_format, info.spanX, info.spanY));
        setContentDescription(info.label);
        // A new PendingWidgetInfo on every bind; the sheet's long-click handler drags only views
        // tagged with one.
        setTag(new PendingWidgetInfo(info));
    }

    public void setApplyBitmapDeferred(boolean deferred) {
        applyBitmapDeferred = deferred;
        // Ending deferral shows at most the one stored bitmap and drops the reference; starting it
        // changes nothing on screen.
        if (!deferred && deferredBitmap != null) {
            preview.setImageBitmap(deferredBitmap);
            deferredBitmap = null;
        }
    }

    /** Loads the preview once; while deferred it is held back, so an opening sheet stays smooth. */
    public void ensurePreview() {
        if (previewLoaded || item == null) {
            return;
        }
        previewLoaded = true;
        // A non-null item means a bind has run, so iconCache holds the cache given with that bind.
        Bitmap bitmap = iconCache.getPreview(item);
        if (applyBitmapDeferred) {
            deferredBitmap = bitmap;
        } else {
            preview.setImageBitmap(bitmap);
        }
    }

    public void clear() {
        item = null;
        previewLoaded = false;
        deferredBitmap = null;
        preview.setImageDrawable(null);
        name.setText(null);
        dims.setText(null);
        setTag(null);
    }
}
