/*
 * Robolectric tests for the launcher's ad and Next button and the main banner. Each test builds
 * its activities with the Host rule active and reads the AdView placed as the first child of
 * frame_ad. The tests click that AdView and expect, online, the next unit in the rotation to load
 * and, offline, the ad's frame to hide.
 */
package com.solvitia.creation.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.solvitia.creation.AdConfig;
import com.solvitia.creation.App;
import com.solvitia.creation.Host;
import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.activity.LauncherActivity;
import com.solvitia.creation.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 10: the launcher's ad and Next, and the main banner.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public Host host = new Host();

    private LauncherActivity launch() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Resolving the launch intent from the manifest checks that LauncherActivity is the
        // activity that starts the app.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    private static AdView ad(android.app.Activity activity) {
        // The cast fails if the layout puts anything other than an AdView first in frame_ad.
        return (AdView) ((ViewGroup) activity.findViewById(R.id.frame_ad)).getChildAt(0);
    }

    @Test
    public void launcherShowsNextOnceTheAdLoadsAndNextOpensMain() {
        LauncherActivity launcher = launch();
        // The ad frame is visible straight after setup, before Next is tapped.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.frame).getVisibility());

        launcher.findViewById(R.id.next).performClick();
        // Gives the looper time to process the tap before the started intent is read.
        Host.run(100);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The launcher must finish itself when it starts main.
        assertTrue(launcher.isFinishing());
        // Building main from the very intent the launcher started proves that intent brings up a
        // screen with drawer and navigation.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.drawer));
        assertNotNull(main.findViewById(R.id.navigation));
    }

    @Test
    public void launcherOfflineGoesStraightToMain() {
        // Offline before launch, so the launcher's first connectivity check already sees no
        // network.
        Host.goOffline();
        LauncherActivity launcher = launch();
        Host.run(100);
        // Offline, the frame hides and main starts without any tap on Next.
        assertEquals(View.GONE, launcher.findViewById(R.id.frame).getVisibility());
        assertEquals(MainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void mainBannerShowsOnLoadAndHidesOnFailure() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View frameAd = main.findViewById(R.id.frame_ad);
        assertEquals(View.VISIBLE, frameAd.getVisibility());

        // Going offline after setup makes the next load fail, which must hide the banner's frame.
        Host.goOffline();
        ad(main).performClick();
        Host.run(100);
        assertEquals(View.GONE, frameAd.getVisibility());
    }

    @Test
    public void closingAnAdLoadsTheNextUnitInEachRotationsOrder() {
        LauncherActivity launcher = launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Launcher ids are expected at indexes 1, 2, 0, 1 and banner ids at 0, 1, 2, 0: each close
        // moves both one step and wraps after the third unit.
        int[] launcherOrder = {1, 2, 0, 1};
        int[] mainOrder = {0, 1, 2, 0};
        for (int i = 0; i < launcherOrder.length; i++) {
            // Run first in each round, so the load started by the previous round's clicks has
            // landed before checking.
            Host.run(100);
            assertEquals(AdConfig.LAUNCHER_AD_UNIT_IDS[launcherOrder[i]], ad(launcher).getAdUnitId());
            assertEquals(AdConfig.BANNER_AD_UNIT_IDS[mainOrder[i]], ad(main).getAdUnitId());
            // Both ads are clicked every round, so the two rotations advance in step yet are
            // checked separately.
            ad(launcher).performClick();
            ad(main).performClick();
        }
    }
}
