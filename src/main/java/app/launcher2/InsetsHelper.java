/*
 * Walks a view tree depth first and hands the same insets rect to every Insettable view it finds;
 * an Insettable's own children are not visited, so each Insettable passes the insets on itself.
 */
package app.launcher2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hands insets down to the Insettable children of a view group.
 */
public class InsetsHelper {

    public static void dispatchInsets(ViewGroup parent, Rect insets) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof Insettable) {
                ((Insettable) child).setInsets(insets);
            } else if (child instanceof ViewGroup) {
                dispatchInsets((ViewGroup) child, insets);
            }
        }
    }
}
