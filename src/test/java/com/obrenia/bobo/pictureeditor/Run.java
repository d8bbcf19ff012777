package com.obrenia.bobo.pictureeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obrenia.bobo.pictureeditor.activity.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the app as its launcher does, and waits on its background work. */
public final class Run {

    /** Idles the main looper, 100 ms of its clock at a time, until done holds (20 s at most). */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A tap, with the main looper idled after it (the debouncing click listeners wait on it). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The manifest's launcher intent, started and shown. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the launcher through the splash to Home. */
    public static MainActivity home() {
        Activity splash = launch();
        waitUntil(splash::isFinishing);
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /** Home's button of that id tapped with the permissions granted, and the screen it opens. */
    public static <T extends Activity> T open(int buttonId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new MainActivity().permissions);
        MainActivity home = home();
        click(home.findViewById(buttonId));
        return next(home);
    }

    /** Answers the activity's pending permission request as the system's dialog does. */
    public static void answerPermissions(Activity activity, String[] permissions, int... results) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction())) {
            request = shadowOf(activity).getNextStartedActivity();
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** The next activity that an activity started, started. */
    public static <T extends Activity> T next(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }
}
