/*
 * Exposes one colour resource id as a constant for callers.
 */
package app.resources2;

/** Colour resources that code reads by field. */
public final class ColorIds {
    public static final int black = app.R.color.floating_text_black;
}
