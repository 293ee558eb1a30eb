/*
 * Main screen with a navigation drawer and two pages, wallpapers at position 0 and favorites at
 * position 1. A PageSwitcher shows the pages in the fragment container. MainActivity acts as its
 * page provider, supplying the count, the fragments and the titles. The switcher's position is
 * saved with the instance state and restored on creation. Before showing a page chosen from the
 * drawer or reached with Back, the activity reloads that page's fragment if it already exists.
 */
package com.solvitia.creation.ui.activity;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import butterknife.BindView;

import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.base.BaseActivityAd;
import com.solvitia.creation.ui.base.BaseFragmentWall;
import com.solvitia.creation.ui.fragment.FragmentFavorite;
import com.solvitia.creation.ui.fragment.FragmentWallpaper;
import com.solvitia.creation.util.AboutHelper;
import com.solvitia.support.pager.PageProvider;
import com.solvitia.support.pager.PageSwitcher;
import com.solvitia.support.util.SystemBarTinter;

public class MainActivity extends BaseActivityAd implements PageProvider {

    private PageSwitcher fragmentNavigator;

    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.navigation)
    NavigationView navigation;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The switcher writes its state into the same bundle that onCreate later passes to
        // restoreState.
        fragmentNavigator.saveState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarTinter.tint(this);
        fragmentNavigator = new PageSwitcher(getSupportFragmentManager(), this, R.id.fragment);
        // Order matters here. The default is set before restoring, and the position is read only
        // after restoreState, so selectPage and the checked drawer item both use the restored
        // page.
        fragmentNavigator.setDefaultPosition(0);
        fragmentNavigator.restoreState(savedInstanceState);
        fragmentNavigator.selectPage(fragmentNavigator.getCurrentPosition());
        // Uses the page position as a menu index, so the drawer's first two items must be home and
        // favorite, in that order.
        navigation.getMenu().getItem(fragmentNavigator.getCurrentPosition())
                .setChecked(true);
        navigation.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.home:
                    selectTab(0);
                    break;
                case R.id.favorite:
                    selectTab(1);
                    break;
                // Any other drawer item opens the about dialog and leaves the current page as it
                // is.
                default:
                    AboutHelper.show(this);
                    break;
            }
            // The drawer closes 200 ms after the item is handled.
            navigation.postDelayed(() -> drawer.closeDrawer(Gravity.START), 200);
            return true;
        });
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getFragment(int position) {
        switch (position) {
            case 0:
                return new FragmentWallpaper();
            case 1:
                return new FragmentFavorite();
            default:
                // Positions other than 0 and 1 give null. getCount returns 2, which keeps callers
                // within those two.
                return null;
        }
    }

    @Override
    public String getTitle(int position) {
        // Gives EXTRA_KEY0 and EXTRA_KEY1.
        return "EXTRA_KEY" + position;
    }

    public void openDrawer() {
        drawer.openDrawer(Gravity.START);
    }

    public void selectTab(int position) {
        // The cast requires every page fragment to extend BaseFragmentWall. A page that has not
        // been created yet is not reloaded, only selected.
        BaseFragmentWall fragment = (BaseFragmentWall) fragmentNavigator.getFragment(position);
        if (fragment != null) fragment.reload();
        fragmentNavigator.selectPage(position);
    }

    /**
     * Reloads the wallpaper page without switching to it.
     */
    public void refreshFirstTab() {
        BaseFragmentWall fragment = (BaseFragmentWall) fragmentNavigator.getFragment(0);
        if (fragment != null) fragment.reload();
    }

    @Override
    public void onBackPressed() {
        // Back from the favorites page returns to the wallpaper page. Only from position 0 does
        // Back leave the activity.
        if (fragmentNavigator.getCurrentPosition() > 0) {
            selectTab(0);
        } else {
            super.onBackPressed();
        }
    }
}
