/*
 * Builds an About dialog titled with the app name, whose text formats the installed package's
 * version name into the about_version string.
 */
package com.solvitia.creation.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solvitia.creation.legocartoonheroandtoys.R;

public class AboutHelper {

    /**
     * Shows the app's name and version name with an OK button.
     */
    public static void show(Activity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found the dialog still shows, with an empty version name
            // instead of failing.
            version = "";
        }
        // Title, formatted text and an OK button; tapping OK only dismisses, as no callback is
        // attached.
        new MaterialDialog.Builder(activity)
                .title(R.string.app_name)
                .content(activity.getString(R.string.about_version, version))
                .positiveText(android.R.string.ok)
                .show();
    }
}
