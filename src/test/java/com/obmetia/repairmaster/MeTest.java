/*
 * Tests the me tab of Home and the screens it opens: profile info and its refresh, the
 * customer-service dial, the money list and withdrawal, the withdrawal history and the avatar
 * upload. Tests write to server.data() to change what the app gets back and read it afterwards to
 * see what the app sent. One test stores a customer_service_tel the app can't read and checks that
 * the tiles still respond. list and rowText wait for RecyclerView rows to be laid out before
 * reading their text.
 */
package com.obmetia.repairmaster;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.luck.picture.lib.config.PictureConfig;
import com.obmetia.repairmaster.activity.PutForwardActivity;
import com.obmetia.repairmaster.activity.PutResultActivity;
import com.obmetia.repairmaster.activity.SettingActivity;
import com.obmetia.repairmaster.common.CommonRefreshToolbarActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab and what it opens: info, customer service, my money, withdraw, avatar. */
public class MeTest extends AppTestBase {

    /**
     * The first stored technician is the logged-in account: the name, balance and avatar
     * assertions read and write it.
     */
    private JsonObject technician() {
        return server.data().getAsJsonArray("technicians").get(0).getAsJsonObject();
    }

    /** The "me" page, once its info has loaded. */
    private View openMe() {
        View me = openMyPage(startLoggedIn());
        // tvName starts empty, so any text means the info has been loaded and bound.
        waitUntil("my info", () -> text(me, R.id.tvName).length() > 0);
        return me;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private RecyclerView list(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        // Needs both the row count and an attached child: the count can be right before a layout
        // pass attaches any view.
        waitUntil(rows + " rows", () -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /**
     * Clicks a view found under parent, such as a fragment page's root, then lets posted work run.
     */
    private void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    private String rowText(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view first.
        list.scrollToPosition(position);
        // the scroll is laid out on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void infoIsShownAndPullToRefreshLoadsItAgain() {
        View me = openMe();
        assertEquals("张师傅", text(me, R.id.tvName));
        assertEquals("128", text(me, R.id.tvServiceNum));
        assertEquals("98%", text(me, R.id.tvGoodNum));

        synchronized (server.data()) {
            // Changed under the data lock so the next info request returns the new name.
            technician().addProperty("name", "张大师傅");
        }
        ((SwipeToLoadLayout) me.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // Only a reload can bring the new name, so its arrival proves the refresh requests the
        // info again.
        waitUntil("the new name", () -> text(me, R.id.tvName).equals("张大师傅"));
    }

    @Test
    public void itemsWorkWhileTheInfoFailsToLoad() {
        synchronized (server.data()) {
            server.data().add("customer_service_tel", new JsonPrimitive(0)); // an info the app can't read
        }
        View me = openMyPage(startLoggedIn());
        // With the info unreadable, neither tile may start anything or crash.
        click(me, R.id.itemPhone);
        click(me, R.id.itemMoney);
        assertNull(shadowOf(app).getNextStartedActivity());
        click(me, R.id.itemSetting);
        // Settings doesn't need the info and still opens.
        follow(SettingActivity.class);
    }

    @Test
    public void customerServiceDialsOneOfTheNumbers() {
        View me = openMe();
        click(me, R.id.itemPhone);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        JsonArray numbers = server.data().getAsJsonArray("customer_service_tel");
        // The dialed number, taken without the tel: scheme, must be one of the server's numbers;
        // the quotes make it match a whole JSON string, not part of one.
        assertTrue(numbers.toString().contains("\"" + dial.getData().getSchemeSpecificPart() + "\""));
    }

    @Test
    public void myMoneyListsHeaderAndLogThenWithdrawLowersTheBalance() {
        View me = openMe();
        click(me, R.id.itemMoney);
        CommonRefreshToolbarActivity money = follow(CommonRefreshToolbarActivity.class);
        // Four rows: the balance header at position 0, then three log entries.
        RecyclerView list = list(money, 4);
        assertEquals("1260.50", rowText(list, 0, R.id.tvMoney));
        assertEquals("订单收入", rowText(list, 1, R.id.tvTitle));
        // Money going out is shown with a minus sign.
        assertEquals("-200.00", rowText(list, 3, R.id.tvTopMoney));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnCash).performClick();
        PutForwardActivity withdraw = follow(PutForwardActivity.class);
        assertEquals("1260.50", text(withdraw, R.id.tvMoney));
        click(withdraw, R.id.btnSure);
        // An empty amount is refused before any request.
        assertEquals("请输入提现金额", toast());
        // This button fills the amount field with the whole balance.
        click(withdraw, R.id.btnCash);
        assertEquals("1260.50", ((EditText) withdraw.findViewById(R.id.etMoney)).getText().toString());
        ((EditText) withdraw.findViewById(R.id.etMoney)).setText("50");
        click(withdraw, R.id.btnSure);
        PutResultActivity result = follow(PutResultActivity.class);
        assertTrue(text(result, R.id.tvTip).contains("¥50"));
        // The server lowers the balance by the amount: 1260.50 - 50 = 1210.50.
        assertEquals("1210.50", technician().get("money").getAsString());
    }

    @Test
    public void withdrawIsClosedWhenNotAllowedAndHistoryListsTheRecords() {
        // With can_withdraw_now false, the header's withdraw button opens nothing.
        technician().addProperty("can_withdraw_now", false);
        View me = openMe();
        click(me, R.id.itemMoney);
        RecyclerView money = list(follow(CommonRefreshToolbarActivity.class), 4);
        money.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnCash).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        money.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPayLog).performClick();
        // History uses the same activity class with another list, here of two records.
        RecyclerView history = list(follow(CommonRefreshToolbarActivity.class), 2);
        assertEquals("200.00", rowText(history, 0, R.id.tvTopMoney));
        assertEquals("已打款至银行卡", rowText(history, 0, R.id.tvTip));
    }

    @Test
    public void pickedAvatarIsUploadedAndReturnedByTheServer() throws IOException {
        View me = openMe();
        click(me, R.id.itemSetting);
        SettingActivity setting = follow(SettingActivity.class);
        click(setting, R.id.itemImg);
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picked = new File(app.getFilesDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A short file that starts with the PNG signature, written to disk for the upload.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // Hands the picker's result straight to the settings screen, as if the user had chosen the
        // file.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForToast("头像修改成功");
        String avatar = technician().get("avatar").getAsString();
        // The stored avatar is the path the server gave the uploaded file.
        assertTrue(avatar, avatar.contains("/uploads/"));
    }
}
