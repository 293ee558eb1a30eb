/*
 * Robolectric tests for the wall grid's paging and layout rules. One test drives MainActivity
 * against the ImageServer returned by host.serve and counts page requests while it scrolls. The
 * others check WallAdapter's loading row, AspectRatioImageView's measuring and LayoutHelper's
 * mappings directly, without the server. The scroll test depends on step order: each scroll must
 * settle before the next one, and the listener is swapped only after the request count has been
 * checked.
 */
package com.solvitia.support;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solvitia.creation.Host;
import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.activity.MainActivity;
import com.solvitia.creation.ui.adapter.WallAdapter;
import com.solvitia.creation.util.LayoutHelper;
import com.solvitia.support.adapter.LoadMoreAdapter;
import com.solvitia.support.adapter.LoadingViewHolder;
import com.solvitia.support.widget.AspectRatioImageView;
import com.solvitia.support.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.ImageServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 11 and the layout rules the grid rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Rule
    public Host host = new Host();

    private static long pages(ImageServer server) {
        // Counts page requests only. ImageServer records the path of every GET except CONNECT, and
        // paths under /u/0/d/ are image fetches, so the remaining paths are pages.
        return server.paths().stream().filter(path -> !path.startsWith("/u/0/d/")).count();
    }

    private static void scrollTo(RecyclerView recycler, int position) {
        recycler.smoothScrollToPosition(position);
        // Every scroll is followed by Host.run(3000), and the later assertions count on the
        // animated scroll having finished by then.
        Host.run(3000);
    }

    @Test
    public void loadMoreFiresOnceWhenScrollingStopsAtTheEndUntilRearmed() throws Exception {
        String[] keys = new String[40];
        // Keys k100 to k139 make forty in all, matching the item count awaited below.
        for (int i = 0; i < keys.length; i++) keys[i] = "k" + (100 + i);
        ImageServer server = host.serve(keys);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recycler = main.findViewById(R.id.recycler);
        // Waits until the first page is bound before scrolling, so all 40 positions exist to
        // scroll to.
        Host.runUntil(() -> recycler.getAdapter().getItemCount() == 40);
        // Launching alone has fetched exactly one page.
        assertEquals(1, pages(server));

        scrollTo(recycler, 39);
        // Reaching the last position, 39, must start a second page request.
        Host.runUntil(() -> pages(server) == 2);
        scrollTo(recycler, 0);
        // Going back to the top and down to the end again, plus a further second of running, must
        // not add a third request: the trigger has fired once and stays spent.
        scrollTo(recycler, 39);
        Host.run(1000);
        assertEquals(2, pages(server));

        List<String> calls = new ArrayList<>();
        // Swaps in a recording listener. The next trip to the end must call it exactly once, so
        // setting a listener leaves the trigger able to fire again.
        recycler.setListener(() -> calls.add("more"));
        scrollTo(recycler, 0);
        scrollTo(recycler, 39);
        assertEquals(Arrays.asList("more"), calls);
    }

    @Test
    public void theLoadingRowFollowsTheItemsWhileShowLoading() {
        // An anonymous subclass whose instance initializer turns showLoading on, so the loading
        // row is present from the start.
        WallAdapter adapter = new WallAdapter(null) {
            {
                showLoading = true;
            }
        };
        adapter.setLayoutId(R.layout.holder_wall_port);
        // Copied into an ArrayList so the list can grow, unlike the fixed-size view that
        // Arrays.asList returns.
        adapter.setItems(new ArrayList<>(Arrays.asList("a", "b")));
        // Two items plus one loading row give 3. Items report their layout id as view type, and
        // the loading row sits at position 2, right after the last item.
        assertEquals(3, adapter.getItemCount());
        assertEquals(R.layout.holder_wall_port, adapter.getItemViewType(1));
        assertEquals(LoadMoreAdapter.TYPE_LOADING, adapter.getItemViewType(2));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The loading view type must be built as a LoadingViewHolder, not as a wall cell.
        assertTrue(adapter.onCreateViewHolder(parent, LoadMoreAdapter.TYPE_LOADING) instanceof LoadingViewHolder);
    }

    @Test
    public void aspectRatioImageViewSizesByModeAndRatio() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_wall_land, parent, false);
        View byWidth = cell.findViewById(R.id.image);
        // The landscape cell's image takes its mode and ratio from its layout: an exact width of
        // 356 with free height must measure 200 tall.
        byWidth.measure(View.MeasureSpec.makeMeasureSpec(356, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(356, byWidth.getMeasuredWidth());
        assertEquals(200, byWidth.getMeasuredHeight());

        // Mode 1 derives width from height: the exact height of 200 times the ratio 1.5 gives the
        // measured width of 300, so the ratio is width over height.
        AspectRatioImageView byHeight = new AspectRatioImageView(parent.getContext(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectMode, "1").addAttribute(R.attr.aspectRatio, "1.5").build());
        byHeight.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        assertEquals(300, byHeight.getMeasuredWidth());
        assertEquals(200, byHeight.getMeasuredHeight());
    }

    @Test
    public void eachLayoutHasItsMenuItemAndSpanAndUnknownOnesFallBackToPortrait() {
        // Parallel arrays: index i pairs a layout with its menu item id and its span resource.
        // Square and landscape both expect gridSizeLand.
        int[] layouts = {R.layout.holder_wall_port, R.layout.holder_wall_square, R.layout.holder_wall_stretch, R.layout.holder_wall_land};
        int[] ids = {R.id.portrait, R.id.square, R.id.stretch, R.id.landscape};
        int[] spans = {R.integer.gridSizePort, R.integer.gridSizeLand, R.integer.gridSizeStretch, R.integer.gridSizeLand};
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        for (int i = 0; i < layouts.length; i++) {
            assertEquals(ids[i], LayoutHelper.layoutToId(layouts[i]));
            assertEquals(layouts[i], LayoutHelper.idToLayout(ids[i]));
            // The span is compared with the resource's value rather than a literal, so the check
            // holds for whatever value the resources resolve to.
            assertEquals(res.getInteger(spans[i]), LayoutHelper.getGridSize(res, layouts[i]));
        }
        // 0 matches no layout and no id, and both directions fall back to portrait.
        assertEquals(R.id.portrait, LayoutHelper.layoutToId(0));
        assertEquals(R.layout.holder_wall_port, LayoutHelper.idToLayout(0));
    }
}
