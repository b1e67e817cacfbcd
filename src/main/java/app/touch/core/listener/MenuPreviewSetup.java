/*
 * Runnable that reloads the application's settings and tints the background of the preview's
 * corner layout with the popup colour.
 */
package app.touch.core.listener;

import android.graphics.drawable.Drawable;

import com.dornerio.assistivetouch.easytouch.FloatMenuActivity;

import app.layout.LayoutPrefs;

/**
 * Fills FloatMenuActivity's preview from the stored settings: the corner layout takes the popup
 * colour the service paints its popup with.
 */
public class MenuPreviewSetup implements Runnable {

    public final FloatMenuActivity activity;

    public MenuPreviewSetup(FloatMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Loaded first so that getPopupColor below returns the stored value rather than an older
        // one.
        activity.app.loadSettings();
        // A drawable of its own, so the tint doesn't reach other users of the same resource.
        Drawable background = activity.cornerLayout.getBackground().mutate();
        // Set again so the view holds the mutated drawable that gets tinted.
        activity.cornerLayout.setBackground(background);
        LayoutPrefs.tintDrawable(activity.app.getPopupColor(), background);
    }
}
