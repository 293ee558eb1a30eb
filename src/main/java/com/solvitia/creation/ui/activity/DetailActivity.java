/*
 * Shows one wallpaper full screen with pinch zoom and lets the user set it as the device
 * wallpaper. The item key comes from the intent. An image for the key plus the EXTRA_KEY string
 * loads first and shows at once. One second later the bare key is loaded and replaces it. Only
 * that second load enables the set-wallpaper menu item and hides the progress bar. Both loads
 * write the shared bitmap field, which the menu action and the orientation handler reuse.
 */
package com.solvitia.creation.ui.activity;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.solvitia.creation.App;
import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.base.BaseActivity;
import com.solvitia.support.util.ThemeUtils;

import java.io.IOException;

public class DetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The last image delivered by either target, and the one applied as wallpaper. It is null
     * until a load succeeds.
     */
    private Bitmap bitmap;

    /**
     * Adds zoom and pan to the image view. Each setImageBitmap is followed by update() so the
     * attacher recomputes its matrix for the new bitmap.
     */
    private PhotoViewAttacher photoViewAttacher;

    /**
     * Taken from the EXTRA_ITEM extra and used by both loads. If the extra is absent, the URLs are
     * built with the text null.
     */
    private String itemKey;

    /**
     * Indexed by the position the user picks in the wallpaper dialog: 0 is the home screen only, 1
     * the lock screen only and 2 both. The order of the dialog's string array must match. These
     * flags exist only from API 24.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static final int[] wallpaperFlags = {
            WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets the content draw under the system bars. From Lollipop on, the bars themselves are
        // also made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setNavigationBarColor(Color.TRANSPARENT);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        super.onCreate(savedInstanceState);
        this.itemKey = getIntent().getStringExtra("EXTRA_ITEM");
        this.photoViewAttacher = new PhotoViewAttacher(image);
        this.photoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setupToolbar();
        // The first load appends the EXTRA_KEY string to the item key. Its result is shown at
        // once, but the menu item and the progress bar are left untouched.
        loadImage(imageTarget, itemKey + getIntent().getStringExtra("EXTRA_KEY"));
        // The bare-key load is posted one second later on the decor view. Its target is the one
        // that enables wallpaper setting.
        getWindow().getDecorView().postDelayed(() -> loadImage(detailTarget, itemKey), 1000);
    }

    private void setupToolbar() {
        // Pads the toolbar by the status bar height so it sits below the bar the window now draws
        // under.
        int offset = ThemeUtils.getStatusBarHeight(getResources(), Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT);
        toolbar.setPadding(0, offset, 0, 0);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.inflateMenu(R.menu.menu_detail);
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Glide decodes the download and hands the bitmap to the given target. SOURCE keeps the
     * downloaded data on disk, so later loads of the same URL can skip the network. The
     * isFinishing check skips the delayed second load if the activity is already closing.
     */
    private void loadImage(SimpleTarget<Bitmap> target, String key) {
        if (isFinishing()) return;
        Glide.with(this)
                .load("https://lh3.googleusercontent.com/u/0/d/" + key)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
    }


    /**
     * Set at construction, so it exists before onCreate uses it. On a failed load it only shows
     * the no-connection toast.
     */
    private final SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            bitmap = resource;
            image.setImageBitmap(bitmap);
            photoViewAttacher.update();
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            Toast.makeText(DetailActivity.this, R.string.notif_no_internet, Toast.LENGTH_SHORT)
                    .show();
        }
    };

    /**
     * Hides the progress bar whether the load succeeds or fails. Only success enables the first
     * toolbar item.
     */
    private final SimpleTarget<Bitmap> detailTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            bitmap = resource;
            toolbar.getMenu().getItem(0).setEnabled(true);
            image.setImageBitmap(bitmap);
            photoViewAttacher.update();
            progress.setVisibility(View.GONE);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            progress.setVisibility(View.GONE);
        }
    };

    private void showToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * From API 24, the user picks home, lock or both from a single-choice list, and the choice is
     * applied at once. Below that, a non-cancelable progress dialog appears, and 500 ms after it
     * is shown the bitmap is set as the wallpaper. On both paths App.onWallpaperApplied runs after
     * every attempt, successful or not.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.title(R.string.action_set_wall)
                    .items(R.array.array_set)
                    .itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> {
                        try {
                            // A null crop hint uses the whole bitmap. false keeps this wallpaper
                            // out of backups.
                            WallpaperManager.getInstance(DetailActivity.this)
                                    .setBitmap(bitmap, null, false, wallpaperFlags[which]);
                            showToast(R.string.notif_set_wall_success);
                        } catch (IOException e) {
                            showToast(R.string.notif_error_unknown);
                        } finally {
                            App.getInstance().onWallpaperApplied();
                        }
                        return false;
                    });
        } else {
            builder.content(R.string.notif_please_wait)
                    .progress(true, 0)
                    .cancelable(false)
                    .showListener(di -> new Handler().postDelayed(() -> {
                        // This runs on the main thread 500 ms after the dialog is shown, so the
                        // dialog can appear before setBitmap does its work.
                        try {
                            WallpaperManager.getInstance(DetailActivity.this)
                                    .setBitmap(bitmap);
                            showToast(R.string.notif_set_wall_success);
                        } catch (IOException e) {
                            showToast(R.string.notif_error_unknown);
                        } finally {
                            di.dismiss();
                            App.getInstance().onWallpaperApplied();
                        }
                    }, 500));
        }
        builder.show();
        // Returns false for every item, so the click is not reported as consumed.
        return false;
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        // Re-applies the last bitmap and refreshes the zoom state. Nothing happens before an image
        // has loaded.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
            photoViewAttacher.update();
        }
    }

}
