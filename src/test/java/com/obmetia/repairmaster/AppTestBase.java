package com.obmetia.repairmaster;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mylibrary.ACache;
import com.example.mylibrary.RepairMasterApp;
import com.example.mylibrary.util.ScreenManager;
import com.obmetia.repairmaster.activity.HomeActivity;
import com.obmetia.repairmaster.activity.LaunchActitiy;
import com.obmetia.repairmaster.fragment.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host does: Robolectric starts the launcher activity and follows every
 * activity the app starts, against the backend stand-in (stubs/server) on the port of the app's
 * base_url. RxJava's timers run on a test clock that the tests move on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String ACCOUNT = "13800000001";
    public static final String PASSWORD = "123456";

    protected BackendServer server;
    protected final TestScheduler clock = new TestScheduler();
    protected Application app;
    /** The activity that follow started last, to move it through its life. */
    protected ActivityController<?> started;

    @Before
    public void startBackend() {
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start(Uri.parse(app.getString(R.string.base_url)).getPort());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the app keeps these in statics, which live on from one test to the next
        RepairMasterApp.WORKSTATUS = "1";
        RepairMasterApp.lat = 0;
        RepairMasterApp.lot = 0;
        ScreenManager screens = ScreenManager.getScreenManager();
        while (screens.currentActivity() != null) {
            screens.popActivity(screens.currentActivity());
        }
    }

    @After
    public void stopBackend() {
        server.stop();
        RxJavaPlugins.reset();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run (network answers arrive on it) until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Moves the test clock on a second at a time until the app starts an activity, and starts it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> expected) {
        waitUntil(expected.getSimpleName() + " to start", () -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        started = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return (T) started.get();
    }

    /** The app's own start: the launcher, storage and location already granted. */
    protected MainActivity startToLogin() {
        Robolectric.buildActivity(LaunchActitiy.class).setup();
        return follow(MainActivity.class);
    }

    /** Signs in on the login screen and follows the app to Home. */
    protected HomeActivity logIn(MainActivity login, String password) {
        type(login, R.id.itemAccount, ACCOUNT);
        type(login, R.id.itemPassword, password);
        click(login, R.id.btnLogin);
        return follow(HomeActivity.class);
    }

    /** Start with a cached login, which the launcher uses to sign in and open Home. */
    protected HomeActivity startLoggedIn() {
        ACache.get(app).put("userInfo", "{account='" + ACCOUNT + "', password='" + PASSWORD + "'}");
        Robolectric.buildActivity(LaunchActitiy.class).setup();
        return follow(HomeActivity.class);
    }

    /** Switches Home to the "me" tab and gives that page's view. */
    protected View openMyPage(HomeActivity home) {
        click(home, R.id.btnFooter4);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no MyFragment");
    }

    protected void type(View parent, int id, String text) {
        View view = parent.findViewById(id);
        firstEditText(view).setText(text);
        idle();
    }

    protected void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    private EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    /** The row of a list (RecyclerView) under root that shows text. */
    protected static View row(View root, String text) {
        View found = findRow(root, text);
        assertNotNull("no row " + text, found);
        return found;
    }

    /** Clicks the row of a list under root that shows text, as a finger would; returns the row. */
    protected View clickRow(View root, String text) {
        View view = row(root, text);
        view.performClick();
        idle();
        return view;
    }

    private static View findRow(View view, String text) {
        if (!(view instanceof ViewGroup) || !view.isShown()) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (view instanceof android.support.v7.widget.RecyclerView
                    && ("\n" + shownTexts(child)).contains("\n" + text + "\n")) {
                return child;
            }
            View found = findRow(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(toast()));
    }

    /** Every text shown on the screen, in order, one per line. */
    protected static String shownTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
