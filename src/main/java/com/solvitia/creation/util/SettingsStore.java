/*
 * Keeps the chosen wallpaper row layout in the default SharedPreferences through one shared
 * instance created on first use.
 */
package com.solvitia.creation.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solvitia.creation.legocartoonheroandtoys.R;

public class SettingsStore {

    private static SettingsStore instance;

    /**
     * Synchronized, so concurrent first calls still build only one instance. The context is used
     * only on that first call.
     */
    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(PreferenceManager.getDefaultSharedPreferences(context));
        }
        return instance;
    }

    private SharedPreferences preferences;

    private SettingsStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public int getLayout() {
        // The stored value is the layout resource id itself. When nothing has been stored yet, the
        // portrait layout is returned.
        return this.preferences.getInt("layout", R.layout.holder_wall_port);
    }

    public void setLayout(int layout) {
        // apply writes to disk in the background, but getLayout returns the new value straight
        // away.
        this.preferences.edit().putInt("layout", layout).apply();
    }
}
