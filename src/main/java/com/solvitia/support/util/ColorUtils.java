/*
 * Darkens colors by scaling the value channel in HSV. A scale of 1 returns the color as is, and
 * darken uses 0.9, so a value of 1.0 becomes 0.9.
 */
package com.solvitia.support.util;

import android.graphics.Color;

public class ColorUtils {

    public static int darken(int color) {
        return scaleBrightness(color, 0.9f);
    }

    public static int scaleBrightness(int color, float scale) {
        if (scale == 1)
            return color;

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= scale;
        return Color.HSVToColor(hsv);
    }

}
