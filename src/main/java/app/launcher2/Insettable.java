/*
 * Implemented by views that lay themselves out from a rect of insets.
 */
package app.launcher2;

import android.graphics.Rect;

/**
 * A view that places itself by the system bar insets the launcher's root view hands down.
 */
public interface Insettable {

    void setInsets(Rect insets);
}
