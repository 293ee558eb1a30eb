/*
 * On Lollipop and newer, colors the navigation bar and the recents task entry with the theme's
 * primary color and the status bar with a darker shade of it. On older versions it does nothing.
 */
package com.solvitia.support.util;

import android.app.ActivityManager;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import android.support.v7.appcompat.R;

public class SystemBarTinter {

    public static void tint(AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = ThemeUtils.getThemeColor(activity, R.attr.colorPrimary);
            activity.getWindow().setNavigationBarColor(color);
            activity.getWindow().setStatusBarColor(ColorUtils.darken(color));
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, color);
            activity.setTaskDescription(taskDescription);
        }
    }

}
