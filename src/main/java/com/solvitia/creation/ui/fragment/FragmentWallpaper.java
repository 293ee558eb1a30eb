/*
 * Wallpaper wall that fetches a WallpaperPage through ApiClient's service from a URL decoded from
 * a Base64 constant, and handles the Retrofit callback itself. onLoadMore cancels any running
 * request and enqueues a new one 200 ms later. Responses end in onItemsLoaded and failures in
 * showError. The toolbar gets the main menu with the saved layout item checked.
 */
package com.solvitia.creation.ui.fragment;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import butterknife.OnClick;

import com.solvitia.creation.api.ApiClient;
import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.model.WallpaperPage;
import com.solvitia.creation.ui.base.BaseFragmentWall;
import com.solvitia.creation.util.LayoutHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentWallpaper extends BaseFragmentWall implements Callback<WallpaperPage> {
    private Call<WallpaperPage> call;
    private String url;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Base64.decode returns bytes, and the String is built from them with the platform default
        // charset.
        url = new String(
                Base64.decode(
                        "aHR0cHM6Ly9kcml2ZS5nb29nbGUuY29tL3VjP2V4cG9ydD1kb3dubG9hZCZpZD0xeFZnVzc4MWRELWp6SVMyWUlKc1NuVWtqX0VGeHY1bTc=",
                        Base64.DEFAULT
                )
        );
        toolbar.setTitle(R.string.app_name);
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setOnMenuItemClickListener(this);
        // findItem must find an item for the saved layout in menu_main, or setChecked is called on
        // null.
        toolbar.getMenu()
                .findItem(
                        LayoutHelper.layoutToId(adapter.getLayoutId())
                ).setChecked(true);

        onLoadMore();
    }

    @Override
    @OnClick
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Any previous call gets call.cancel() before a new one is queued 200 ms later; call always
        // holds the latest.
        if (call != null)
            call.cancel();
        recycler.postDelayed(() -> (call = ApiClient.getService().fetchPage(url)).enqueue(this), 200);
    }

    @Override
    public void onResponse(Call<WallpaperPage> call, Response<WallpaperPage> response) {
        // A missing body or items list shows the error child; onItemsLoaded drops it once the view
        // is gone.
        onItemsLoaded(response.body() != null ? response.body().getItems() : null);
    }

    @Override
    public void onFailure(Call<WallpaperPage> call, Throwable t) {
        if (isAttached()) {
            showError(null);
        }
    }

    @Override
    public void reload() {
        // Reload only rebinds the rows already loaded, after 100 ms, and does not fetch again.
        recycler.postDelayed(() -> adapter.notifyItemRangeChanged(0, adapter.getItemCount()), 100);
    }
}
