/*
 * Stores favorite lists in the "favorites" preferences file, one entry per list name, each value a
 * JSON array string of keys. Nothing is cached in memory: every read parses the stored string
 * afresh, and toggle and remove read the whole array, change it, write it back, then show a toast.
 * Both preferences and toasts go through App.getInstance(), so App's onCreate must have run before
 * any call.
 */
package com.solvitia.creation.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.solvitia.creation.App;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Named lists of item keys, kept in the app's preferences as JSON arrays in the order added.
 */
public class FavoriteManager {

    private static FavoriteManager instance;

    /**
     * Lazily creates one shared manager; synchronized so two threads can't each create their own.
     */
    public static synchronized FavoriteManager getInstance() {
        if (instance == null) {
            instance = new FavoriteManager();
        }
        return instance;
    }

    /**
     * Looked up on every call rather than kept, so it always follows whichever App instance is
     * current.
     */
    private SharedPreferences getPreferences() {
        return App.getInstance().getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    /**
     * A new list on every call, so callers may change it freely.
     */
    public List<String> getList(String list) {
        List<String> items = new ArrayList<>();
        try {
            // A missing entry reads as "[]", so an unknown list name yields an empty list rather
            // than an error.
            JSONArray array = new JSONArray(getPreferences().getString(list, "[]"));
            for (int i = 0; i < array.length(); i++) {
                items.add(array.getString(i));
            }
        } catch (JSONException e) {
            // An unreadable list counts as empty.
        }
        return items;
    }

    public boolean contains(String list, String key) {
        return getList(list).contains(key);
    }

    /**
     * Adds the key when absent and removes it when present; true when it is now in the list.
     */
    public boolean toggle(String list, String key, int addedMsg, int removedMsg) {
        List<String> items = getList(list);
        // remove returns true when the key was present, so added is its negation; with
        // ["k1","k2"], toggling "k2" leaves ["k1"] and returns false, while toggling "k3" gives
        // ["k1","k2","k3"] and returns true.
        boolean added = !items.remove(key);
        if (added) {
            // Appended at the end, which keeps the order-added rule and means toggle never stores
            // a key twice.
            items.add(key);
        }
        save(list, items);
        showToast(added ? addedMsg : removedMsg);
        return added;
    }

    public void remove(String list, String key, int msg) {
        List<String> items = getList(list);
        // Only the first occurrence goes, which is the only one since toggle never adds
        // duplicates; the toast shows even when the key was absent.
        items.remove(key);
        save(list, items);
        showToast(msg);
    }

    public void clear(String list) {
        // Drops the entry entirely, so the next getList falls back to the "[]" default; unlike
        // toggle and remove, it shows no toast.
        getPreferences().edit().remove(list).apply();
    }

    private void save(String list, List<String> items) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once, so a getList right after save already returns the change.
        getPreferences().edit().putString(list, new JSONArray(items).toString()).apply();
    }

    private void showToast(int messageId) {
        Toast.makeText(App.getInstance(), messageId, Toast.LENGTH_SHORT).show();
    }
}
