/*
 * JUnit rule that resets app-wide state before each test and tears the image server down
 * afterwards. before() nulls static singletons by reflection and calls Glide's private tearDown,
 * so each test gets a fresh disk cache, API client and settings store; serve() then fills a
 * temporary folder with images and starts ImageServer on it. The static helpers drive
 * Robolectric's main looper and network state, and tests pair them: change the network, then run
 * or runUntil so queued work lands before asserting.
 */
package com.solvitia.creation;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.solvitia.creation.api.ApiClient;
import com.solvitia.creation.util.SettingsStore;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.ImageServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What each test needs of the host: an app free of the previous test's singletons, the stand-in
 * server on a folder of images, the network switch, and a main looper that runs while background
 * work finishes.
 */
public final class Host extends ExternalResource {

    /**
     * Created in before and deleted in after, so images added in one test never appear in the
     * next.
     */
    private final TemporaryFolder folder = new TemporaryFolder();
    /**
     * Null whenever no server runs.
     */
    private ImageServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        // Nulling these static fields makes the next use build new ones, so a cached page or
        // stored setting from an earlier test can't answer this one.
        clear(DiskLruCacheWrapper.class, "wrapper");
        clear(ApiClient.class, "service");
        clear(SettingsStore.class, "instance");
        // tearDown is private and static, so it is reached by reflection and invoked with a null
        // receiver.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    @Override
    protected void after() {
        stopServer();
        folder.delete();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        // A renamed field makes getDeclaredField throw, failing the test in before rather than
        // leaving stale state.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Serves a folder that holds one placeholder image for each key.
     */
    public ImageServer serve(String... keys) throws Exception {
        // Images are copied before the server starts, so its very first listing already holds
        // every key.
        for (String key : keys) {
            addImage(key);
        }
        // Kept in the field so stopServer and after can stop it.
        return server = ImageServer.start(folder.getRoot());
    }

    public void addImage(String key) throws Exception {
        // Files.copy refuses to overwrite, so adding the same key twice throws; the sample path is
        // resolved against the working directory.
        Files.copy(new File("stubs/sample/blue.png").toPath(), new File(folder.getRoot(), key + ".png").toPath());
    }

    public void stopServer() {
        try {
            // Clearing the field makes a second call, such as after() following a test's own
            // stopServer, do nothing.
            if (server != null) server.stop();
            server = null;
        } catch (java.io.IOException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    public static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkHelper.isConnected return false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Runs the main looper, advancing its clock, until the condition holds (at most ten seconds).
     */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms looper time, ten seconds in all, each followed by a 10 ms
        // real sleep so background threads can post their results.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition first met in the last round still
        // passes.
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /**
     * Runs the main looper for the given time.
     */
    public static void run(long millis) {
        // Unlike runUntil it checks nothing, so callers must assert afterwards.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
