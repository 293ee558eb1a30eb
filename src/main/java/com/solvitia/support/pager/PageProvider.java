/*
 * Supplies the page count, fragments and titles; the titles also serve as fragment tags.
 */
package com.solvitia.support.pager;

import android.support.v4.app.Fragment;

public interface PageProvider {

    Fragment getFragment(int position);

    int getCount();

    String getTitle(int position);

}
