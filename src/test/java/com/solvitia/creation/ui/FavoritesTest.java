/*
 * Robolectric tests for the heart on grid cells and the favorites page, checked against
 * FavoriteManager's stored "Favorite" list. setUp serves three keys and waits until page 0's grid
 * holds them all; pages are fragments found by their title tags, page 0 being the wallpapers and
 * page 1 the favorites. Every tap is followed by a looper run so the toast and icon change land
 * before asserting, and the list order expected is the order the hearts were tapped.
 */
package com.solvitia.creation.ui;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solvitia.creation.Host;
import com.solvitia.creation.data.FavoriteManager;
import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.activity.MainActivity;
import com.solvitia.creation.ui.adapter.WallAdapter;
import com.solvitia.support.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 4 and 5: the heart on a grid cell, and the favorites page.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Rule
    public Host host = new Host();

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        host.serve("k1", "k2", "k3");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting on the item count ensures cells exist before icon() asks for their view holders.
        Host.runUntil(() -> adapter(0).getItemCount() == 3);
    }

    private View page(int position) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(main.getTitle(position));
        // Null until the fragment for that position is added, which lets waits poll for page 1.
        return fragment == null ? null : fragment.getView();
    }

    private WallAdapter adapter(int position) {
        return (WallAdapter) ((RecyclerView) page(position).findViewById(R.id.recycler)).getAdapter();
    }

    private ImageView icon(int page, int position) {
        RecyclerView recycler = page(page).findViewById(R.id.recycler);
        // Fails with a null view holder if the cell at that position hasn't been laid out.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon);
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void openFavorites() throws Exception {
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.favorite, 0);
        // Page 1 exists and its flipper has left the loading child, so it shows either the grid or
        // the empty view.
        Host.runUntil(() -> page(1) != null && ((ViewFlipper) page(1).findViewById(R.id.pager)).getDisplayedChild() != 0);
    }

    @Test
    public void theHeartTogglesTheFavorite() {
        // Position 1 is k2's cell, so the list must hold only k2.
        icon(0, 1).performClick();
        Host.run(100);
        assertEquals(Collections.singletonList("k2"), FavoriteManager.getInstance().getList("Favorite"));
        assertEquals(text(R.string.notif_added_to_favorite), ShadowToast.getTextOfLatestToast());
        // getCreatedFromResId tells which drawable the heart was set from: checked after adding,
        // plain after removing.
        assertEquals(R.drawable.ic_favorite_checked, shadowOf(icon(0, 1).getDrawable()).getCreatedFromResId());

        icon(0, 1).performClick();
        Host.run(100);
        assertTrue(FavoriteManager.getInstance().getList("Favorite").isEmpty());
        assertEquals(text(R.string.notif_removed_from_favorite), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite, shadowOf(icon(0, 1).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void closeRemovesExactlyTheTappedFavoriteUntilNoneAreLeftThenBackReturnsToTheWallpapers() throws Exception {
        for (String key : Arrays.asList("k1", "k2", "k3")) {
            // Key kN sits at position N−1, so k1, k2 and k3 are tapped, and stored, in that order.
            icon(0, Integer.parseInt(key.substring(1)) - 1).performClick();
            Host.run(100);
        }
        openFavorites();
        assertEquals(Arrays.asList("k1", "k2", "k3"), adapter(1).getItems());
        Toolbar toolbar = page(1).findViewById(R.id.toolbar);
        // The favorites toolbar's first item is visible while the list has entries.
        assertTrue(toolbar.getMenu().getItem(0).isVisible());

        // On the favorites page the heart removes; tapping position 0 drops k1 and shifts the rest
        // up, leaving k2 then k3.
        icon(1, 0).performClick();
        Host.run(100);
        assertEquals(Arrays.asList("k2", "k3"), FavoriteManager.getInstance().getList("Favorite"));
        assertEquals(text(R.string.notif_removed_from_favorite), ShadowToast.getTextOfLatestToast());

        // Position 1 now holds k3, so k2 is the one left.
        icon(1, 1).performClick();
        Host.run(100);
        assertEquals(Collections.singletonList("k2"), FavoriteManager.getInstance().getList("Favorite"));

        // Removing the last favorite switches the flipper to the empty child, with the no-favorite
        // title and the action button hidden.
        icon(1, 0).performClick();
        Host.run(100);
        assertTrue(FavoriteManager.getInstance().getList("Favorite").isEmpty());
        assertEquals(2, ((ViewFlipper) page(1).findViewById(R.id.pager)).getDisplayedChild());
        assertEquals(text(R.string.notif_no_favorite), ((TextView) page(1).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, page(1).findViewById(R.id.action).getVisibility());

        // Back from the favorites page must return to page 0 rather than finish main.
        main.onBackPressed();
        Host.run(300);
        assertFalse(main.isFinishing());
        assertTrue(page(0).isShown());
        assertFalse(page(1).isShown());
        // k1's heart on page 0 must show its removal made on page 1.
        assertEquals(R.drawable.ic_favorite, shadowOf(icon(0, 0).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void clearEmptiesTheListAndHidesItsMenuItem() throws Exception {
        icon(0, 0).performClick();
        Host.run(100);
        openFavorites();
        Toolbar toolbar = page(1).findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().getItem(0).isVisible());
        // Clear must empty the list, show the empty child and hide the first toolbar item.
        toolbar.getMenu().performIdentifierAction(R.id.clear, 0);
        Host.runUntil(() -> ((ViewFlipper) page(1).findViewById(R.id.pager)).getDisplayedChild() == 2);
        assertTrue(FavoriteManager.getInstance().getList("Favorite").isEmpty());
        assertFalse(toolbar.getMenu().getItem(0).isVisible());
        assertEquals(text(R.string.notif_no_favorite_body), ((TextView) page(1).findViewById(R.id.subtitle)).getText().toString());
    }
}
