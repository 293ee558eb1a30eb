/*
 * Shows one page at a time in a single container by adding, showing and hiding fragments in one
 * transaction. Each page's fragment is found by the title its provider gives for that position, so
 * the titles must be unique. saveState stores currentPosition and restoreState reads it back.
 * restoreState leaves currentPosition unchanged when the bundle is null, and uses the default
 * position only when the key is absent, so setDefaultPosition must be called before restoreState.
 */
package com.solvitia.support.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class PageSwitcher {
    private FragmentManager fragmentManager;
    private PageProvider provider;
    private int currentPosition;
    private int defaultPosition;
    private int containerId;

    public PageSwitcher(FragmentManager fragmentManager,
                        PageProvider pageProvider,
                        int containerId) {
        this.fragmentManager = fragmentManager;
        this.provider = pageProvider;
        this.containerId = containerId;
    }

    public void setDefaultPosition(int position) {
        defaultPosition = position;
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("extra_current_position", defaultPosition);
        }
    }

    public void saveState(Bundle outState) {
        outState.putInt("extra_current_position", currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns null for a page whose fragment has not been added yet.
     */
    public Fragment getFragment(int position) {
        return fragmentManager.findFragmentByTag(provider.getTitle(position));
    }

    public void selectPage(int position) {
        select(position, false);
    }

    public void select(int position, boolean forceRecreate) {
        switchTo(position, forceRecreate, false);
    }

    public void switchTo(int position, boolean forceRecreate, boolean commitNow) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Example: with 3 pages and position 1, pages 0 and 2 are hidden if present, and page 1 is
        // shown or added.
        for (int i = 0; i < provider.getCount(); i++) {
            if (position == i) {
                // Recreating removes the old fragment and adds a fresh one from the provider in
                // the same transaction, so that page loses its state.
                if (forceRecreate) {
                    removeFragment(position, ft);
                    addFragment(position, ft);
                } else {
                    showFragment(i, ft);
                }
            } else {
                hideFragment(i, ft);
            }
        }
        // commitNow applies the changes before returning. commit only queues them, so a
        // getFragment call right after may still return null for a newly added page.
        if (commitNow) {
            ft.commitNow();
        } else {
            ft.commit();
        }
        // The position is recorded even when the commit is only queued.
        currentPosition = position;
    }

    private void addFragment(int position, FragmentTransaction ft) {
        ft.add(containerId, provider.getFragment(position), provider.getTitle(position));
    }

    private void showFragment(int position, FragmentTransaction ft) {
        Fragment f = fragmentManager.findFragmentByTag(provider.getTitle(position));
        // Pages are added lazily, so a page's fragment is created the first time that page is
        // shown.
        if (f == null) {
            addFragment(position, ft);
        } else {
            ft.show(f);
        }
    }

    private void hideFragment(int position, FragmentTransaction ft) {
        Fragment f = fragmentManager.findFragmentByTag(provider.getTitle(position));
        if (f != null) {
            ft.hide(f);
        }
    }

    private void removeFragment(int position, FragmentTransaction ft) {
        Fragment f = fragmentManager.findFragmentByTag(provider.getTitle(position));
        if (f != null) {
            ft.remove(f);
        }
    }

}
