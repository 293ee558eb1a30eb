/*
 * Favorites wall: loads the stored "Favorite" list from FavoriteManager after 200 ms and shows it,
 * or an empty-state message when there is none. Tapping an item removes it from favorites and from
 * the adapter in place, and shows the error child once the list is empty. It also asks
 * MainActivity to refresh its first tab. Menu item 0 is visible only while items are shown.
 */
package com.solvitia.creation.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solvitia.creation.data.FavoriteManager;
import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.activity.MainActivity;
import com.solvitia.creation.ui.base.BaseFragmentWall;
import com.solvitia.creation.util.SettingsStore;

import java.util.List;

public class FragmentFavorite extends BaseFragmentWall {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.subtitle) TextView subtitle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This empty state has no action button, and its title and subtitle are set to the
        // no-favorites texts.
        pager.findViewById(R.id.action).setVisibility(View.GONE);
        title.setText(R.string.notif_no_favorite);
        subtitle.setText(R.string.notif_no_favorite_body);
        toolbar.setTitle(R.string.action_favorite);
        toolbar.inflateMenu(R.menu.menu_favorite);
        toolbar.setOnMenuItemClickListener(this);
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        recycler.postDelayed(() ->
                onItemsLoaded(
                        FavoriteManager.getInstance().getList(
                                "Favorite"
                        )
                ), 200);
    }

    @Override
    public void showItems(List<String> items) {
        super.showItems(items);
        toolbar.getMenu().getItem(0).setVisible(true);
    }

    @Override
    public void showError(Exception e) {
        super.showError(e);
        toolbar.getMenu().getItem(0).setVisible(false);
    }

    @Override
    protected View.OnClickListener getItemClickListener() {
        return v -> {
            // The removal from FavoriteManager comes first because it reads the item at this
            // position from the adapter list, which is changed next.
            int position = (int) v.getTag();
            FavoriteManager.getInstance()
                    .remove(
                            "Favorite",
                            adapter.getItems().get(position),
                            R.string.notif_removed_from_favorite
                    );
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);
            // Rebinds the rows after it, so their tags hold their new positions.
            adapter.notifyItemRangeChanged(position, adapter.getItems().size() - position);
            if (adapter.getItems().isEmpty()) {
                showError(null);
            }
            //update tab
            ((MainActivity) getActivity()).refreshFirstTab();
        };
    }

    @Override
    public void reload() {
        adapter.setLayoutId(SettingsStore.getInstance(getActivity()).getLayout());
        // The saved layout may have changed elsewhere, so it is read again and the grid rebuilt
        // before the list reloads.
        onOrientationChanged(false);
        super.reload();
    }
}
