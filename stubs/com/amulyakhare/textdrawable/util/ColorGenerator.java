package com.amulyakhare.textdrawable.util;

/**
 * Stand-in for the TextDrawable library's colour generator, which no registry serves; the app
 * only takes its default instance.
 */
public class ColorGenerator {

    /**
     * Has no getColor or getRandomColor here, unlike the library's generator.
     */
    public static final ColorGenerator DEFAULT = new ColorGenerator();
}
