/*
 * Holds the ad unit ids that the launcher rectangle and the main banner draw from, plus the
 * rotation order they are shown in.
 */
package com.solvitia.creation;

/**
 * Ad unit ids: LAUNCHER_AD_UNIT_IDS for the launcher's rectangle, BANNER_AD_UNIT_IDS for the main
 * banner, shown in AD_ROTATION order.
 */
public class AdConfig {

    public static final String[] LAUNCHER_AD_UNIT_IDS = {
            "ca-app-pub-0000000000000000/0000000001",
            "ca-app-pub-0000000000000000/0000000002",
            "ca-app-pub-0000000000000000/0000000003"
    };

    public static final String[] BANNER_AD_UNIT_IDS = {
            "ca-app-pub-0000000000000000/0000000004",
            "ca-app-pub-0000000000000000/0000000005",
            "ca-app-pub-0000000000000000/0000000006"
    };

    /**
     * Its values are positions in both id arrays, so while each array holds three ids every entry
     * must be 0, 1 or 2.
     */
    public static final int[] AD_ROTATION = {0, 1, 2};
}
