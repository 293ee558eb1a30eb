/*
 * Keeps a static handle to the running Application, set in onCreate, so helpers such as
 * FavoriteManager can reach preferences and show toasts without being handed a context.
 */
package com.solvitia.creation;

import android.app.Application;

/**
 * The application, reachable from code that has no context of its own.
 */
public class App extends Application {

    /**
     * Null until onCreate has run, so any getInstance caller before then gets null.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Called each time a wallpaper's detail screen is opened.
     */
    public void onDetailOpened() {
    }

    /**
     * Called after each attempt to set a wallpaper, whether it succeeded or not.
     */
    public void onWallpaperApplied() {
    }
}
