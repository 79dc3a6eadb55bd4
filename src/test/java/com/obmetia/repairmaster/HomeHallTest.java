/*
 * Robolectric tests of the home screen's order list, driven end to end against the backend's JSON
 * data. Every test signs in from a cached login and feeds simulated GPS positions until the app
 * stores a latitude. Helpers read order ids straight from the list's adapter, add or look up
 * orders in the backend data under a lock on it, and fetch laid-out rows by position. The tests
 * cover ordering by distance and paging, taking an order, the work switch, and reloads caused by
 * pushes and by a two-minute timer.
 */
package com.obmetia.repairmaster;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.mylibrary.RepairMasterApp;
import com.google.gson.JsonObject;
import com.obmetia.repairmaster.activity.HomeActivity;
import com.obmetia.repairmaster.common.CommonActivity;
import com.obmetia.repairmaster.common.CommonAdapter;
import com.obmetia.repairmaster.common.MixEntity;
import com.obmetia.repairmaster.common.OrderHouseListEntity;
import com.obmetia.repairmaster.fragment.HomeFragment;
import com.obmetia.repairmaster.fragment.OrderDetailFragment;
import com.obmetia.repairmaster.jpush.MyJpushReceiver;
import com.obmetia.repairmaster.listdata.OrderDetailData;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order hall: nearby orders from a GPS fix, grabbing, the work switch and push reloads. */
public class HomeHallTest extends AppTestBase {
    private HomeActivity home;
    private HomeFragment hall;

    /** Logged in, a GPS fix at 30.27,120.15 delivered through AMap, the hall listed. */
    private void hallAfterFix() {
        home = startLoggedIn();
        hall = home.getHomeFragment();
        gpsFix(30.27, 120.15);
        waitUntil("the hall to list orders", () -> !hall.isEmpty());
    }

    /** A GPS receiver reporting lat,lon every 5 s until AMap passes the fix on (at its 30 s round). */
    private void gpsFix(double lat, double lon) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Each round sends a new GPS location stamped with the current time and moves the main
        // looper on 5 seconds, so a listener that polls less often still picks one up.
        waitUntil("AMap to report the fix", () -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lon);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // A zero latitude means no position yet; the base class resets it to 0 before each
            // test.
            return RepairMasterApp.lat != 0;
        });
    }

    /** A broadcast as the JPush stand-in's contract has the push service send it. */
    private void push(String event, String extra, String value) {
        // setPackage keeps the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EVENT, event).putExtra(extra, value));
    }

    private List<String> hallIds() {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's data, so ids include rows not yet laid out; the cast fails if any
        // entry is not an OrderHouseListEntity.
        for (MixEntity e : ((CommonAdapter) hall.recyclerView.getAdapter()).getMDatas()) {
            ids.add(((OrderHouseListEntity) e).getId());
        }
        return ids;
    }

    private void addHallOrder(String id, String lat) {
        synchronized (server.data()) {
            // The deep copy gives the new order every field of the first seeded one; only id and
            // latitude differ, and the latitude decides where it sorts by distance.
            JsonObject order = server.data().getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
            order.addProperty("id", id);
            order.addProperty("latitude", lat);
            server.data().getAsJsonArray("orders").add(order);
        }
    }

    private JsonObject order(String id) {
        synchronized (server.data()) {
            for (int i = 0; i < server.data().getAsJsonArray("orders").size(); i++) {
                JsonObject o = server.data().getAsJsonArray("orders").get(i).getAsJsonObject();
                if (o.get("id").getAsString().equals(id)) return o;
            }
        }
        return null;
    }

    private View row(int position) {
        // Only laid-out rows have a holder; for an off-screen position this returns null and the
        // call throws.
        return hall.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gpsFixListsNearbyOpenOrdersNearestFirstAndPages() {
        hallAfterFix();
        // GCJ-02 of the WGS-84 fix
        assertEquals(30.2677, RepairMasterApp.lat, 0.0005);
        assertEquals(120.1547, RepairMasterApp.lot, 0.0005);
        // Six seeded orders are listed nearest first, and the first row's status shows its
        // distance as text.
        assertEquals(Arrays.asList("102", "104", "101", "106", "103", "105"), hallIds());
        assertEquals("距您0.88公里", ((TextView) row(0).findViewById(R.id.tvStatus)).getText().toString());

        // Orders 90 to 94 at latitudes 31.00 to 31.04 sort after the six seeded ones, making 11;
        // with pages of 10, page 1 ends at 93 and 94 alone comes on page 2.
        for (int i = 0; i < 5; i++) addHallOrder("9" + i, "31.0" + i);
        View swipe = hall.swipeToLoadLayout;
        long t = SystemClock.uptimeMillis();
        // A press, a 250px downward drag and a release on the swipe layout act as a pull to
        // refresh, which reloads page 1.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        waitUntil("page 1 after the pull", () -> hallIds().size() == 10);
        // Scrolling far past the end makes the list ask for its next page.
        hall.recyclerView.scrollBy(0, 100000);
        waitUntil("page 2", () -> hallIds().size() == 11);
        assertEquals("94", hallIds().get(10));
    }

    @Test
    public void grabbingAnOrderAssignsItAndOpensItsDetail() {
        hallAfterFix();
        // Taps the take button on the nearest order, 102.
        row(0).findViewById(R.id.btnGo).performClick();
        waitForToast("接单成功");
        CommonActivity detail = follow(CommonActivity.class);
        assertEquals(OrderDetailFragment.class, detail.getIntent().getSerializableExtra("fragmentClass"));
        assertEquals("102", ((OrderDetailData) detail.getIntent().getBundleExtra("bundle").getSerializable("data")).getId());
        // The backend now records 102 with servant_id 1 and status 3, and the list has dropped it.
        assertEquals("1", order("102").get("servant_id").getAsString());
        assertEquals("3", order("102").get("status").getAsString());
        assertFalse(hallIds().contains("102"));

        // taken by someone else meanwhile: refused, nothing opens
        synchronized (server.data()) {
            order("104").addProperty("servant_id", "2");
            order("104").addProperty("status", "3");
        }
        // Row 0 is now 104, since 102 left the list; the backend refuses it, nothing is started
        // and its servant_id stays 2.
        row(0).findViewById(R.id.btnGo).performClick();
        waitForToast("该订单已被接走或不可接单");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("2", order("104").get("servant_id").getAsString());
    }

    /**
     * First technician record in the backend data; both callers below hold the data lock around
     * it.
     */
    private JsonObject technician() {
        return server.data().getAsJsonArray("technicians").get(0).getAsJsonObject();
    }

    @Test
    public void workSwitchStartsFromLoginAndTurnsTheHallOnAndOff() {
        synchronized (server.data()) {
            // Set before sign-in, on_work "2" is expected to show as an unchecked switch.
            technician().addProperty("on_work", "2");
        }
        home = startLoggedIn();
        hall = home.getHomeFragment();
        gpsFix(30.27, 120.15);
        ToggleButton open = hall.getView().findViewById(R.id.tbOpen);
        assertFalse(open.isChecked());

        // Each click sends the new state to the backend: "1" is expected after turning on, "2"
        // after turning off, when the list also empties.
        open.performClick();
        waitForToast("已上班，开始接单");
        synchronized (server.data()) {
            assertEquals("1", technician().get("on_work").getAsString());
        }
        waitUntil("the hall listed", () -> hallIds().size() == 6);

        open.performClick();
        waitForToast("已下班，休息中");
        assertTrue(hall.isEmpty());
        synchronized (server.data()) {
            assertEquals("2", technician().get("on_work").getAsString());
        }
    }

    @Test
    public void pushAndTheTwoMinuteTimerReloadTheHall() {
        hallAfterFix();
        // At latitude 30.2680, only 0.0003 from the stored 30.2677, order 107 is expected to rank
        // nearest.
        addHallOrder("107", "30.2680");
        // A plain message push is expected to reload the list.
        push(JPushInterface.EVENT_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "新订单");
        waitUntil("107 listed first", () -> hallIds().get(0).equals("107"));

        addHallOrder("108", "30.2679");
        // A notification push whose extra JSON has type new_order reloads the list and plays the
        // notification sound.
        push(JPushInterface.EVENT_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_EXTRA, "{\"type\":\"new_order\"}");
        waitUntil("108 listed first", () -> hallIds().get(0).equals("108"));
        SoundPool sounds = MyJpushReceiver.Companion.getSoundpool();
        // Marks the sound as loaded in the pool before checking that it was played.
        shadowOf(sounds).notifyResourceLoaded(R.raw.notification, true);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.notification));

        addHallOrder("109", "30.2678");
        // With no push, moving the test clock on two minutes fires the app's periodic reload,
        // which puts 109 first.
        clock.advanceTimeBy(2, TimeUnit.MINUTES);
        waitUntil("109 listed first", () -> hallIds().get(0).equals("109"));
    }
}
