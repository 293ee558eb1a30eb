// The host's part of starting the app, with Robolectric as the phone: serves stubs/sample through
// the stand-in ImageServer, launches the manifest's launcher activity under the app's own
// Application, lets the main looper run, prints each visible view's id and text (a grid's item
// count and keys) and ends. Run it with the README's start command.
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvitia.support.adapter.LoadMoreAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ImageServer server = ImageServer.start(new File("stubs/sample"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName()
                + " under " + activity.getApplication().getClass().getName() + ":");
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder();
        if (view.getId() != View.NO_ID) {
            line.append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof LoadMoreAdapter) {
            LoadMoreAdapter<?> adapter = (LoadMoreAdapter<?>) ((RecyclerView) view).getAdapter();
            line.append(" items=").append(adapter.getItemCount()).append(' ').append(adapter.getItems());
        }
        if (line.length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + " " + line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
