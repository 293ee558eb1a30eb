/*
 * Translates between the four wallpaper row layouts and the ids that name them. It also picks a
 * layout's grid column count from integer resources. layoutToId and idToLayout are inverses for
 * the four known values, and any other input falls back to the portrait layout. The switches need
 * the R values to be compile-time constants.
 */
package com.solvitia.creation.util;

import android.content.res.Resources;

import com.solvitia.creation.legocartoonheroandtoys.R;

public class LayoutHelper {

    /**
     * For example, holder_wall_square gives R.id.square, and idToLayout(R.id.square) gives
     * holder_wall_square back.
     */
    public static int layoutToId(int layout) {
        int id;
        switch (layout) {
            case R.layout.holder_wall_land:
                id = R.id.landscape;
                break;
            case R.layout.holder_wall_square:
                id = R.id.square;
                break;
            case R.layout.holder_wall_stretch:
                id = R.id.stretch;
                break;
            case R.layout.holder_wall_port:
            default:
                id = R.id.portrait;
                break;
        }
        return id;
    }

    /**
     * Only the stretch and portrait layouts have their own values. Landscape, square and any other
     * layout use gridSizeLand.
     */
    public static int getGridSize(Resources res, int layout) {
        int gridSize;
        switch (layout) {
            case R.layout.holder_wall_stretch:
                gridSize = res.getInteger(R.integer.gridSizeStretch);
                break;
            case R.layout.holder_wall_port:
                gridSize = res.getInteger(R.integer.gridSizePort);
                break;
            default:
                gridSize = res.getInteger(R.integer.gridSizeLand);
                break;
        }
        return gridSize;
    }

    /**
     * An unknown id, including 0, yields holder_wall_port.
     */
    public static int idToLayout(int id) {
        int layout;
        switch (id) {
            case R.id.stretch:
                layout = R.layout.holder_wall_stretch;
                break;
            case R.id.landscape:
                layout = R.layout.holder_wall_land;
                break;
            case R.id.square:
                layout = R.layout.holder_wall_square;
                break;
            case R.id.portrait:
            default:
                layout = R.layout.holder_wall_port;
                break;
        }
        return layout;
    }
}
