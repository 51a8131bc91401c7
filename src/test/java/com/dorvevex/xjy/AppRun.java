package com.dorvevex.xjy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvevex.stub.server.StubServer;
import com.dorvevex.xjy.model.net.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: runs the server stand-in with the app's api.server setting pointed at it, starts
 * activities as the app starts them, drives the main looper until a condition holds, and reads
 * the texts a screen shows.
 */
public final class AppRun {
    private static StubServer server;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private AppRun() {
    }

    /** A fresh server (fresh seed state) on a free loopback port. */
    public static void startServer() {
        stopServer();
        server = StubServer.start(0);
        System.setProperty("api.server", "http://127.0.0.1:" + server.port());
    }

    /**
     * Ends a test while the server still answers: lets every request and image load finish on the
     * main looper, closes the screens started here so their timers stop, then stops the server.
     */
    public static void stopServer() {
        waitFor(() -> idle() && glideJobs().isEmpty());
        for (ActivityController<?> c : started) {
            if (c.get().getApplication() == RuntimeEnvironment.getApplication() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
        started.clear();
        settle();
        if (server != null) server.stop();
        server = null;
    }

    /** Runs a step while the app's server can't be reached (a closed loopback port), then points it back. */
    public static void offline(Runnable step) {
        String live = System.getProperty("api.server");
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            System.setProperty("api.server", "http://127.0.0.1:" + closed.getLocalPort());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        try {
            step.run();
        } finally {
            System.setProperty("api.server", live);
        }
    }

    /** Glide's loads that have not yet been delivered on the main looper. */
    private static java.util.Map<?, ?> glideJobs() {
        if (!com.bumptech.glide.Glide.isSetup()) return java.util.Collections.emptyMap();
        Object engine = field(com.bumptech.glide.Glide.class, "engine", com.bumptech.glide.Glide.get(RuntimeEnvironment.getApplication()));
        return (java.util.Map<?, ?>) field(engine.getClass(), "jobs", engine);
    }

    /** The value of a private field (owner null for a static one), read past its class's privacy. */
    public static Object field(Class<?> type, String name, Object owner) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** FileProvider keeps each authority's roots in a static map, but each test has its own storage folders. */
    public static void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) field(android.support.v4.content.FileProvider.class, "sCache", null)).clear();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending network answers arrive and the main looper run them, until no request is left. */
    public static void settle() {
        waitFor(AppRun::idle);
    }

    private static boolean idle() {
        okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) field(OkHttpUtils.class, "client", null)).dispatcher();
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 && Shadows.shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Starts an activity through its whole visible lifecycle. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that the given one asked to start last, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        try {
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that are shown on the activity's screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Taps Allow on each permission request that the activity shows, in turn, as a user would. */
    public static void allowPermissions(Activity activity) {
        Intent asked;
        while ((asked = Shadows.shadowOf(activity).peekNextStartedActivity()) != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) {
            Shadows.shadowOf(activity).getNextStartedActivity();
            Shadows.shadowOf(activity).getNextStartedActivityForResult();
            String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            Shadows.shadowOf(activity.getApplication()).grantPermissions(names);
            Shadows.shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
            settle();
        }
    }

    /** Sets the device's GPS fix. */
    public static void fix(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** Clicks a view and lets the main looper run, so the next click is taken too. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        settle();
    }
}
