/*
 * Robolectric tests for MainActivity: the portrait or landscape cell choice shared with the
 * favorites page and kept across restarts, the drawer and its items, rotation, recreation and the
 * bar colours. setUp serves one key and start() builds the activity, then waits for page 0's grid
 * to hold that key. start() replaces controller, so page, recycler and toolbar always look at the
 * newest activity; pages are fragments tagged with getTitle(position).
 */
package com.solvitia.creation.ui;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdView;
import com.solvitia.creation.AdConfig;
import com.solvitia.creation.Host;
import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.activity.MainActivity;
import com.solvitia.creation.ui.adapter.WallAdapter;
import com.solvitia.support.util.ColorUtils;
import com.solvitia.support.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 3, 8 and 9: grid layout choice, drawer and About, rotation and recreation.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public Host host = new Host();

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        host.serve("k1");
        start();
    }

    private MainActivity start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting here means page(0) and toolbar(0) are ready when every test begins.
        Host.runUntil(() -> recycler(0).getAdapter().getItemCount() == 1);
        return controller.get();
    }

    private View page(int position) {
        MainActivity main = controller.get();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(main.getTitle(position));
        return fragment == null ? null : fragment.getView();
    }

    private RecyclerView recycler(int position) {
        return page(position).findViewById(R.id.recycler);
    }

    private Toolbar toolbar(int position) {
        return page(position).findViewById(R.id.toolbar);
    }

    /**
     * Runs the drawer's slide as the host's drawing passes would.
     */
    private static void settle(DrawerLayout drawer) {
        // DrawerLayout advances its slide from computeScroll, which no drawing pass calls here, so
        // each round moves the looper 50 ms and then steps the slide; 20 rounds give one second.
        for (int i = 0; i < 20; i++) {
            Host.run(50);
            drawer.computeScroll();
        }
    }

    private static int span(RecyclerView recycler) {
        return ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount();
    }

    private static int integer(int id) {
        return RuntimeEnvironment.getApplication().getResources().getInteger(id);
    }

    private void select(int id) {
        ((NavigationView) controller.get().findViewById(R.id.navigation)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void aChosenLayoutIsUsedRememberedAndTakenByFavorites() throws Exception {
        select(R.id.favorite);
        Host.runUntil(() -> page(1) != null);
        // Before any choice, the favorites grid uses the portrait cell layout.
        assertEquals(R.layout.holder_wall_port, ((WallAdapter) recycler(1).getAdapter()).getLayoutId());
        select(R.id.home);
        // 300 ms lets the switch back to page 0 finish.
        Host.run(300);

        // Choosing landscape on page 0 must check the item, swap the cell layout and set the span
        // to gridSizeLand.
        toolbar(0).getMenu().performIdentifierAction(R.id.landscape, 0);
        assertTrue(toolbar(0).getMenu().findItem(R.id.landscape).isChecked());
        assertEquals(R.layout.holder_wall_land, ((WallAdapter) recycler(0).getAdapter()).getLayoutId());
        assertEquals(integer(R.integer.gridSizeLand), span(recycler(0)));

        select(R.id.favorite);
        Host.run(300);
        // The favorites page picks up the choice made on page 0.
        assertEquals(R.layout.holder_wall_land, ((WallAdapter) recycler(1).getAdapter()).getLayoutId());
        assertEquals(integer(R.integer.gridSizeLand), span(recycler(1)));

        // A second activity must read the choice from stored settings, since nothing of the first
        // activity carries over.
        start();
        assertTrue(toolbar(0).getMenu().findItem(R.id.landscape).isChecked());
        assertEquals(R.layout.holder_wall_land, ((WallAdapter) recycler(0).getAdapter()).getLayoutId());
    }

    @Test
    public void theMenuIconOpensTheDrawerAndItsItemsSwitchPagesAndShowAbout() throws Exception {
        DrawerLayout drawer = controller.get().findViewById(R.id.drawer);
        Toolbar toolbar = toolbar(0);
        // Every ImageButton in the toolbar is clicked, the navigation button among them, which
        // must open the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        select(R.id.favorite);
        Host.runUntil(() -> page(1) != null && page(1).isShown());
        // Picking a drawer item must show page 1 and close the drawer, which needs the slide run
        // to finish.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(page(0).isShown());

        select(R.id.about);
        MaterialDialog about = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), about.getTitleView().getText().toString());
        about.dismiss();
        // The toolbar's update action must open a new dialog carrying the same title as About.
        toolbar.getMenu().performIdentifierAction(R.id.update, 0);
        MaterialDialog update = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotSame(about, update);
        assertEquals(about.getTitleView().getText(), update.getTitleView().getText());
    }

    @Test
    public void rotationRelaysTheGridAndReloadsTheBanner() throws Exception {
        assertEquals(integer(R.integer.gridSizePort), span(recycler(0)));
        AdView banner = (AdView) ((android.view.ViewGroup) controller.get().findViewById(R.id.frame_ad)).getChildAt(0);
        // Switching the qualifiers to land before sending the change makes resources resolve as in
        // landscape.
        RuntimeEnvironment.setQualifiers("land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        Host.run(100);
        // In landscape the gridSizePort resource itself resolves to 5, so the grid reads one
        // resource name in both orientations.
        assertEquals(5, integer(R.integer.gridSizePort));
        assertEquals(5, span(recycler(0)));
        AdView next = (AdView) ((android.view.ViewGroup) controller.get().findViewById(R.id.frame_ad)).getChildAt(0);
        // The rotation must put a new banner in place rather than keep the old AdView.
        assertNotSame(banner, next);
        // The new banner takes the next unit, index 1, after the first banner's index 0.
        assertEquals(AdConfig.BANNER_AD_UNIT_IDS[1], next.getAdUnitId());
    }

    @Test
    public void theCurrentPageSurvivesRecreation() throws Exception {
        select(R.id.favorite);
        Host.runUntil(() -> page(1) != null && page(1).isShown());
        // Recreation must restore page 1 as the shown page, not fall back to page 0.
        controller.recreate();
        Host.run(500);
        assertTrue(page(1).isShown());
        assertFalse(page(0).isShown());
    }

    @Test
    public void theBarsTakeThePrimaryColour() {
        int primary = RuntimeEnvironment.getApplication().getColor(R.color.colorPrimary);
        assertEquals(primary, controller.get().getWindow().getNavigationBarColor());
        // The navigation bar takes colorPrimary and the status bar the shade ColorUtils.darken
        // derives from it.
        assertEquals(ColorUtils.darken(primary), controller.get().getWindow().getStatusBarColor());
    }
}
