/*
 * Robolectric tests for the first wallpaper page, which fetches its key list from ImageServer and
 * shows it in a grid. The page's ViewFlipper shows child 0 while loading, 1 for the grid and 2 for
 * the error view, and tests wait on that child or on the server's request log. start() serves the
 * given keys before building MainActivity, so the first fetch already sees them.
 */
package com.solvitia.creation.ui;

import android.support.v7.widget.Toolbar;
import android.widget.ViewFlipper;

import com.solvitia.creation.Host;
import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.activity.MainActivity;
import com.solvitia.creation.ui.adapter.WallAdapter;
import com.solvitia.creation.ui.fragment.FragmentWallpaper;
import com.solvitia.support.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import retrofit2.Response;
import stubs.ImageServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: page 0 fetches the page JSON and shows its keys as a grid.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Rule
    public Host host = new Host();

    private ImageServer server;
    private MainActivity main;

    private ActivityController<MainActivity> start(String... keys) throws Exception {
        server = host.serve(keys);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        return controller;
    }

    private ViewFlipper pager() {
        return main.findViewById(R.id.pager);
    }

    private WallAdapter adapter() {
        return (WallAdapter) ((RecyclerView) main.findViewById(R.id.recycler)).getAdapter();
    }

    @Test
    public void pageItemsShowAsAGridOfImages() throws Exception {
        start("k1", "k2");
        // Waiting for both w500 thumbnail requests shows every cell was bound, not merely that the
        // list arrived.
        Host.runUntil(() -> server.paths().containsAll(Arrays.asList("/u/0/d/k1=w500", "/u/0/d/k2=w500")));
        assertEquals(1, pager().getDisplayedChild());
        assertEquals(Arrays.asList("k1", "k2"), adapter().getItems());
    }

    @Test
    public void anEmptyPageShowsTheErrorAndItsButtonFetchesAgain() throws Exception {
        // No keys are served, so the page comes back empty and the flipper settles on the error
        // child.
        start();
        Host.runUntil(() -> pager().getDisplayedChild() == 2);
        // Adding an image after the first fetch lets the retry triggered by the error's action
        // button return one key.
        host.addImage("k1");
        main.findViewById(R.id.action).performClick();
        Host.runUntil(() -> pager().getDisplayedChild() == 1);
        assertEquals(Arrays.asList("k1"), adapter().getItems());
    }

    @Test
    public void offlineTheCachedPageStillShows() throws Exception {
        start("k1");
        Host.runUntil(() -> pager().getDisplayedChild() == 1);
        // With the server stopped and the device offline, only the cache from the first fetch can
        // answer the refresh.
        host.stopServer();
        Host.goOffline();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.refresh, 0);
        // Checked before any looper run, so the refresh must switch to the loading child at once.
        assertEquals(0, pager().getDisplayedChild());
        Host.runUntil(() -> pager().getDisplayedChild() == 1);
        assertEquals(Arrays.asList("k1"), adapter().getItems());
    }

    @Test
    public void offlineWithNothingCachedShowsTheError() throws Exception {
        // Offline before the activity starts, and Host gave it an empty cache, so there is nothing
        // to fall back on.
        Host.goOffline();
        start("k1");
        Host.runUntil(() -> pager().getDisplayedChild() == 2);
        // No request reached the server at all.
        assertTrue(server.paths().isEmpty());
    }

    @Test
    public void aPageWithNoBodyShowsTheErrorAndIsDroppedOnceTheViewIsGone() throws Exception {
        ActivityController<MainActivity> controller = start("k1");
        Host.runUntil(() -> pager().getDisplayedChild() == 1);
        // Page fragments are tagged with their title from getTitle, so page 0 is found by its
        // title.
        FragmentWallpaper page = (FragmentWallpaper) main.getSupportFragmentManager().findFragmentByTag(main.getTitle(0));
        // A successful response with a null body is fed straight to the callback, bypassing the
        // network, and must show the error child.
        page.onResponse(null, Response.success(null));
        assertEquals(2, pager().getDisplayedChild());
        // After the activity is destroyed, the same callback must return without touching the gone
        // views; the test passes by not throwing.
        controller.pause().stop().destroy();
        page.onResponse(null, Response.success(null));
    }
}
