/*
 * Reads a color from the current theme and the height of the platform status bar.
 */
package com.solvitia.support.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

public class ThemeUtils {

    public static int getThemeColor(Context context, int attr) {
        // The array is recycled in finally so it is released even if reading throws. Color 0 is
        // returned when the theme lacks the attribute.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return typedArray.getColor(0, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public static int getStatusBarHeight(Resources res, boolean isHideStatusBar) {
        int result = 0;
        if (isHideStatusBar) return 0;
        // The height is looked up by its platform name, and 0 is returned when the bar is hidden
        // or the resource is not found.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
