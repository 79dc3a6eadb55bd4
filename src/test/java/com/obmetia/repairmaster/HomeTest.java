/*
 * Drives HomeActivity under Robolectric. A JPush registration id received before login is checked
 * on the fake server's technician record. Footer taps must move the pager, and two Back presses
 * must finish Home and kill the process. A notification-opened broadcast must start the launch
 * screen or bring Home forward, depending on the listed tasks. Location updates must stop on
 * destroy, and location failures are counted. The helpers push, assertTab and back each end with
 * idle(), so posted work has run before the test asserts.
 */
package com.obmetia.repairmaster;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.location.APSService;

import com.obmetia.repairmaster.activity.HomeActivity;
import com.obmetia.repairmaster.activity.LaunchActitiy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's frame: the registration id at login, the tabs, Back twice, push opening Home, a failed fix. */
public class HomeTest extends AppTestBase {
    /**
     * Footer ids in pager order, so FOOTERS[i] is the button for page i; assertTab relies on this
     * order.
     */
    private static final int[] FOOTERS = {R.id.btnFooter1, R.id.btnFooter2, R.id.btnFooter3, R.id.btnFooter4};

    /** A broadcast as the JPush stand-in's contract has the push service send it. */
    private void push(String event, String extra, String value) {
        // setPackage keeps the broadcast inside this app; the extra key is passed in, e.g.
        // EXTRA_REGISTRATION_ID carrying the id.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EVENT, event).putExtra(extra, value));
        idle();
    }

    /**
     * Checks the page index and that only the footer at index tab is selected: for tab 2, footer 3
     * must be selected and the other three must not.
     */
    private void assertTab(HomeActivity home, int tab) {
        assertEquals(tab, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        for (int i = 0; i < FOOTERS.length; i++) {
            assertEquals("footer " + (i + 1), i == tab, home.findViewById(FOOTERS[i]).isSelected());
        }
    }

    private void back(HomeActivity home) {
        // Sends both halves of a key press, down then up, through the activity's own key dispatch.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void loginSendsTheRegistrationIdThenTabsSwitchAndBackTwiceExits() {
        MainActivity login = startToLogin();
        // Sent before logging in so the id is known when login runs; the check below reads it back
        // from the stored technician.
        push(JPushInterface.EVENT_REGISTRATION, JPushInterface.EXTRA_REGISTRATION_ID, "reg-42");
        HomeActivity home = logIn(login, PASSWORD);
        synchronized (server.data()) {
            assertEquals("reg-42", server.data().getAsJsonArray("technicians").get(0).getAsJsonObject()
                    .get("jpush_register_id").getAsString());
        }

        assertTab(home, 0);
        // Visits every other tab and ends on 0, so moving back to the first page is checked too.
        for (int tab : new int[]{1, 2, 3, 0}) {
            click(home, FOOTERS[tab]);
            assertTab(home, tab);
        }

        // the app times the 2 s on the wall clock
        back(home);
        // The first Back only shows the exit toast and leaves Home open; the second, inside the
        // window, finishes it.
        assertEquals(app.getString(R.string.exit_app), toast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
        // Robolectric records the kill of the app's own pid instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void notificationOpenedBringsHomeForwardOrStartsTheApp() {
        // the system lists only the app's own tasks: none while it isn't running
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.emptyList());
        push(JPushInterface.EVENT_NOTIFICATION_OPENED, JPushInterface.EXTRA_ALERT, "新订单");
        // With no task of the app listed, opening the notification starts the launch screen, not
        // Home.
        assertEquals(LaunchActitiy.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        HomeActivity home = startLoggedIn();
        // Leaves Home on another tab so the final assertTab proves the notification returned it to
        // tab 0.
        click(home, R.id.btnFooter3);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        shadowOf(am).setTasks(Collections.singletonList(task));
        push(JPushInterface.EVENT_NOTIFICATION_OPENED, JPushInterface.EXTRA_ALERT, "新订单");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from a broadcast receiver, which has no task of its own, so NEW_TASK is
        // required.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTab(home, 0);
    }

    @Test
    public void homeStopsLocatingWhenDestroyed() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        startLoggedIn();
        assertFalse(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // started is walked through pause, stop and destroy in system order, which runs Home's
        // teardown.
        started.pause().stop().destroy();
        idle();
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void threeFailedRoundsShowLocationFailed() {
        // the system's part: AMap's own location service, bound in-process (Robolectric binds nothing)
        Intent bind = new Intent(app, APSService.class);
        // Maps the service's component to the binder it returns, so the location client's bind
        // succeeds in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.setupService(APSService.class).onBind(bind));
        HomeActivity home = startLoggedIn();
        View empty = home.findViewById(R.id.emptyLayout);
        assertEquals("Home's own, not a page's", home.findViewById(R.id.viewPager).getParent(), empty.getParent());
        waitUntil("three failed rounds", () -> {
            // Each pass advances the main looper clock by 31 s, so delayed location work comes due
            // without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            idle();
            // The failure text must show exactly when more than two fixes failed: absent at 0 to
            // 2, present from 3.
            assertEquals(home.getFailedFixes() > 2, shownTexts(empty).contains("定位失败"));
            return home.getFailedFixes() > 2;
        });
    }
}
