/*
 * Robolectric tests for the wallpaper detail screen: opening it from a grid cell, loading a w500
 * preview and then the full image, reporting a failed load, and applying the image through
 * WallpaperManager. The set action is the toolbar's first menu item and must stay disabled until
 * the full image has loaded. openDetail goes through MainActivity, so the intent extras are the
 * ones a grid tap actually sends.
 */
package com.solvitia.creation.ui;

import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solvitia.creation.Host;
import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.activity.DetailActivity;
import com.solvitia.creation.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ImageServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6 and 7: the detail screen and setting its image as wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Rule
    public Host host = new Host();

    private ImageServer server;

    private String text(int id) {
        // Resolves strings from app resources so toast and dialog texts are compared as the user
        // would see them.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Taps the first cell of the grid and opens the detail screen it asks for.
     */
    private DetailActivity openDetail() throws Exception {
        server = host.serve("k1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recycler = main.findViewById(R.id.recycler);
        // The cell's view holder exists only once the page fetch has finished and the grid has
        // laid out.
        Host.runUntil(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The intent the grid started is fed to a new DetailActivity, since Robolectric does not
        // launch it itself.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailLoadsThePreviewThenTheFullImage() throws Exception {
        DetailActivity detail = openDetail();
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // After 500 ms of looper time the test still expects the set item disabled and the
        // progress shown.
        Host.run(500);
        assertFalse(toolbar.getMenu().getItem(0).isEnabled());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.progress).getVisibility());
        // Set is enabled only after the full image, so waiting on it covers both requests.
        Host.runUntil(() -> toolbar.getMenu().getItem(0).isEnabled());
        // The preview carries the =w500 size suffix and the full image has none; both must reach
        // the server.
        assertTrue(server.paths().contains("/u/0/d/k1=w500"));
        assertTrue(server.paths().contains("/u/0/d/k1"));
        assertEquals(View.GONE, detail.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aFailedLoadToastsNoInternetAndKeepsSetDisabled() throws Exception {
        // Nothing is served, so there is no image for k1 and the load fails.
        server = host.serve();
        // Extras are supplied by hand: EXTRA_ITEM carries the key and EXTRA_KEY the =w500 suffix
        // that preview paths end with.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent()
                .putExtra("EXTRA_KEY", "=w500").putExtra("EXTRA_ITEM", "k1")).setup().get();
        // Progress hides on failure as well as success, so it serves as the wait condition.
        Host.runUntil(() -> detail.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(text(R.string.notif_no_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().getItem(0).isEnabled());
    }

    @Test
    public void eachChoiceSetsTheWallpaperWithItsFlags() throws Exception {
        DetailActivity detail = openDetail();
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        Host.runUntil(() -> toolbar.getMenu().getItem(0).isEnabled());
        WallpaperManager wallpapers = WallpaperManager.getInstance(detail);
        // screens lists the two targets checked; choices follow the dialog's rows in order: home
        // only, lock only, both.
        int[] screens = {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK};
        int[] choices = {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK,
                WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK};
        for (int which = 0; which < choices.length; which++) {
            // Ids are read afresh each round, so each choice is compared only with the state it
            // started from.
            int[] before = {wallpapers.getWallpaperId(screens[0]), wallpapers.getWallpaperId(screens[1])};
            toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(text(R.string.action_set_wall), dialog.getTitleView().getText().toString());
            // Gives the dialog's list time to lay out before its rows are looked up.
            Host.run(100);
            // Row index which is the one whose flags are choices[which].
            dialog.getRecyclerView().findViewHolderForAdapterPosition(which).itemView.performClick();
            Host.run(100);
            assertEquals(text(R.string.notif_set_wall_success), ShadowToast.getTextOfLatestToast());
            for (int i = 0; i < screens.length; i++) {
                // A screen's id must change exactly when its flag is in the choice; choosing
                // FLAG_LOCK changes the lock id and leaves the system id as it was.
                boolean chosen = (choices[which] & screens[i]) != 0;
                assertEquals(chosen, before[i] != wallpapers.getWallpaperId(screens[i]));
            }
        }
    }
}
