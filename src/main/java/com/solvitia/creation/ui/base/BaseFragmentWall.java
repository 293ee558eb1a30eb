/*
 * Shared wall screen: a grid RecyclerView fed by a WallAdapter inside a ViewFlipper pager, where
 * child 0 is shown during a reload, 1 shows items and 2 shows the error state. Subclasses
 * implement onLoadMore and pass results to onItemsLoaded, which picks child 1 or 2. Swipe and the
 * refresh menu item return to child 0 and call onLoadMore again. Layout menu items change the
 * adapter's layout id, save it in SettingsStore and recompute the span count.
 */
package com.solvitia.creation.ui.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.solvitia.creation.data.FavoriteManager;
import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.activity.MainActivity;
import com.solvitia.creation.ui.adapter.WallAdapter;
import com.solvitia.creation.util.AboutHelper;
import com.solvitia.creation.util.LayoutHelper;
import com.solvitia.creation.util.SettingsStore;
import com.solvitia.support.widget.RecyclerView;

import java.util.List;

public abstract class BaseFragmentWall extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        Toolbar.OnMenuItemClickListener, RecyclerView.OnLoadMoreListener {
    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.pager) protected ViewFlipper pager;
    @BindView(R.id.recycler) protected RecyclerView recycler;
    @BindView(R.id.swipe) SwipeRefreshLayout swipe;

    protected WallAdapter adapter;
    protected GridLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wall;
    }

    protected View.OnClickListener getItemClickListener() {
        return null;
    }

    /**
     * The span count comes from LayoutHelper for the current resources and the adapter's layout
     * id, so adapter must exist before this is called.
     */
    protected int getSpanCount() {
        return LayoutHelper.getGridSize(getResources(), adapter.getLayoutId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new WallAdapter(getItemClickListener());
        adapter.setLayoutId(SettingsStore.getInstance(getActivity()).getLayout());
        recycler.setAdapter(adapter);
        // getSpanCount reads the adapter's layout id, which is set just above, so this order is
        // needed.
        recycler.setLayoutManager(
                layoutManager = new GridLayoutManager(
                        getActivity(), getSpanCount()
                ));
        // The lookup reads layoutManager.getSpanCount() on every call, so full-width rows stay
        // correct after onOrientationChanged changes the count; with 3 spans a negative type gets
        // 3, others 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Negative item types take the whole row
                return adapter.getItemViewType(position) <= -1 ? layoutManager.getSpanCount() : 1;
            }
        });
        recycler.setListener(this);
        recycler.setLoadMoreEnabled(true);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setNavigationOnClickListener(v -> ((MainActivity) getActivity()).openDrawer());
    }

    @Override
    public void onRefresh() {
        pager.setDisplayedChild(0);
        // The swipe spinner is stopped at once, and child 0 stays shown until onItemsLoaded or
        // showError switches the pager.
        if (swipe != null) swipe.setRefreshing(false);
        onLoadMore();
    }

    public void showItems(List<String> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        pager.setDisplayedChild(1);
    }

    public void showError(Exception e) {
        pager.setDisplayedChild(2);
    }

    public void onItemsLoaded(List<String> items) {
        if (isAttached()) {
            // Null and empty lists both show the error child. Nothing happens once the activity or
            // view is gone, so late callbacks never touch unbound views.
            if (items == null || items.isEmpty()) {
                showError(null);
            } else {
                showItems(items);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                onRefresh();
                break;
            case R.id.portrait:
            case R.id.square:
            case R.id.stretch:
            case R.id.landscape:
                // Choosing the already checked layout does nothing. Otherwise the new layout id
                // rebuilds the grid through onOrientationChanged(false) and is then saved.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    adapter.setLayoutId(LayoutHelper.idToLayout(item.getItemId()));
                    onOrientationChanged(false);
                    SettingsStore.getInstance(getActivity()).setLayout(adapter.getLayoutId());
                }
                break;
            case R.id.clear:
                FavoriteManager.getInstance().clear(
                        "Favorite"
                );
                onRefresh();
                break;
            case R.id.about:
            case R.id.update:
                AboutHelper.show(getActivity());
                break;
        }
        return false;
    }

    public void reload() {
        onRefresh();
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        layoutManager.setSpanCount(getSpanCount());
        // The adapter is detached and attached again after the span change, so the list is set up
        // anew with the current layout id.
        recycler.setAdapter(null);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // This runs before super.onDestroyView unbinds recycler, while the field is still set.
        recycler.removeScrollListener();
        adapter.clear();
        super.onDestroyView();
    }
}
