/*
 * Covers Home's my-orders tab, the order detail and ordering for a customer, all against the fake
 * server's orders array. openTab opens the footer tab and keeps its OrderFragment in orders. tab()
 * then uses that fragment to switch status tabs and wait for each page's first load. order and
 * status read server records back, so each action is checked by its effect on the stored data.
 * Sheets and choosers are reached as the latest shown dialog. pick answers the image picker with
 * real PNG files so the repair sheet can show and upload them.
 */
package com.obmetia.repairmaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.google.gson.*;
import com.obmetia.repairmaster.activity.HomeActivity;
import com.obmetia.repairmaster.activity.PlaceOrderActivity;
import com.obmetia.repairmaster.common.*;
import com.obmetia.repairmaster.fragment.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: my orders, order detail and ordering for a customer. */
public class OrderTest extends AppTestBase {
    /**
     * Set by openTab; tab() reads it, so tab() only works after openTab.
     */
    private OrderFragment orders;

    /** Home's "my orders" footer tab, then tab i once it shows its first page. */
    private OrderListFragment openTab(int i) {
        HomeActivity home = startLoggedIn();
        click(home, R.id.btnFooter2);
        // The orders page is the second of Home's tab fragments.
        orders = (OrderFragment) home.getTabFragments().get(1);
        return tab(i);
    }

    private OrderListFragment tab(int i) {
        // The tab strip keeps its tab views inside its first child, so that child's i-th child is
        // tab i.
        click(((ViewGroup) ((ViewGroup) orders.getView().findViewById(R.id.myTab)).getChildAt(0)).getChildAt(i));
        assertEquals(i, ((ViewPager) orders.getView().findViewById(R.id.viewPager)).getCurrentItem());
        OrderListFragment page = (OrderListFragment) orders.getAdapter().getItem(i);
        // A page has loaded once its empty layout is hidden because rows are shown, or shows the
        // no-data text.
        waitUntil("tab " + i, () -> page.emptyLayout.getVisibility() == View.GONE || shownTexts(page.emptyLayout).contains("暂无数据"));
        return page;
    }

    /**
     * Joins the adapter's order ids with spaces, e.g. "201 203 204", so a whole list compares as
     * one string.
     */
    private static String ids(OrderListFragment page) {
        CommonAdapter rows = (CommonAdapter) page.recyclerView.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getItemCount(); i++) out.append(' ').append(((OrderListEntity) rows.getItem(i)).getId());
        return out.toString().trim();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject order(String id) {
        synchronized (server.data()) {
            // Scans under the data lock; null if no order has that id.
            for (JsonElement o : server.data().getAsJsonArray("orders")) {
                if (o.getAsJsonObject().get("id").getAsString().equals(id)) return o.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Every sheet and chooser here is a Dialog, so the latest one is the one just opened.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private void cancelWith(String reason) {
        Dialog sheet = dialog();
        ((EditText) sheet.findViewById(R.id.etReason)).setText(reason);
        click(sheet.findViewById(R.id.btnQuitSure));
        // The cancel is answered by the server asynchronously, so the test waits for the toast
        // before checking the sheet has closed.
        waitForToast("订单已取消");
        assertFalse(sheet.isShowing());
    }

    private void choose(int i) {
        // Chooser options sit in a RecyclerView; the heading line is not a row, so position 0 is
        // the first option.
        click(row(dialog().findViewById(R.id.recyclerView), i));
    }

    private void click(View v) {
        v.performClick();
        idle();
    }

    private static String screen(Activity a) {
        return shownTexts(a.getWindow().getDecorView());
    }

    private void type(Dialog d, int id, String text) {
        type(d.getWindow().getDecorView(), id, text);
    }

    private static String screen(Dialog d) {
        return shownTexts(d.getWindow().getDecorView());
    }

    private String status(String id) {
        return order(id).get("status").getAsString();
    }

    private CommonActivity openDetail(int tab) {
        click(row(openTab(tab).recyclerView, 0));
        CommonActivity detail = follow(CommonActivity.class);
        // btnCommit is part of the detail layout, so finding it means the detail has been built.
        waitUntil("detail", () -> detail.findViewById(R.id.btnCommit) != null);
        return detail;
    }

    private void assertDial(String number) {
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    /** Taps the repair sheet's add tile and answers the picker with small image files. */
    private void pick(Activity detail, RecyclerView grid, String... names) throws IOException {
        // The add tile is the grid's last item, after any picked images.
        click(row(grid, grid.getAdapter().getItemCount() - 1));
        Intent picker = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        ClipData clip = null;
        for (String name : names) {
            File f = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // A real 4x4 PNG, so each file decodes as an image.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The first file creates the ClipData and later files are added to it, giving a
            // multi-select result.
            if (clip == null) clip = ClipData.newRawUri(name, Uri.fromFile(f));
            else clip.addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // The result goes to detail, the activity the picker was started from.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, result);
        idle();
    }

    @Test
    public void tabsListTheOrdersOfTheirStatus() {
        openTab(0);
        assertEquals("全部\n未出发\n维修中\n待结款\n已完成\n", shownTexts(orders.getView().findViewById(R.id.myTab)));
        // Expected ids per tab: all four orders on the first tab, one order on each status tab.
        String[] ids = {"201 202 203 204", "201", "202", "203", "204"};
        for (int i = 0; i < 5; i++) assertEquals(ids[i], ids(tab(i)));
        assertTrue(shownTexts(orders.getView()).contains("#门窗锁具\n门锁\n代下单\n已完成\n换锁芯"));
    }

    @Test
    public void listSetsOutAndCancelsWithReason() {
        OrderListFragment all = openTab(0);
        click(row(all.recyclerView, 0).findViewById(R.id.btnGo));
        waitForToast("已出发，请尽快上门");
        // Setting out moves order 201 to status 4 on the server.
        assertEquals("4", status("201"));
        // Reloaded, the row of an order already under way hides its button bar.
        waitUntil("reload", () -> row(all.recyclerView, 0).findViewById(R.id.rlBtn).getVisibility() == View.GONE);

        click(row(all.recyclerView, 1).findViewById(R.id.btnQuit));
        click(dialog().findViewById(R.id.btnQuitSure));
        // An empty reason is refused before any request.
        assertEquals("请输入原因", toast());
        cancelWith("客户改约");
        assertEquals("7", status("202"));
        assertEquals("客户改约", order("202").get("cancel_reason").getAsString());
        // The cancelled order 202 drops out of the list.
        assertEquals("201 203 204", ids(all));
    }

    @Test
    public void detailSetsOutThenSetsThePriceWithTwoPictures() throws IOException {
        CommonActivity detail = openDetail(1);
        assertTrue(screen(detail).contains("待出发\n您已接单，请按预约时间准时出发"));
        click(detail, R.id.btnPhone);
        assertDial("13900000001");
        click(detail, R.id.btnCommit);
        waitForToast("已出发，请尽快上门");
        assertEquals("4", status("201"));
        // The same commit button now leads to the price step.
        waitUntil("reload", () -> ((TextView) detail.findViewById(R.id.btnCommit)).getText().equals("设置价格"));

        click(detail, R.id.btnCommit);
        Dialog sheet = dialog();
        pick(detail, sheet.findViewById(R.id.recyclerView), "a.png", "b.png");
        type(sheet, R.id.itemPrice, "200");
        type(sheet, R.id.itemMark, "更换水龙头");
        click(sheet.findViewById(R.id.btnSure));
        Dialog confirm = dialog();
        // The confirmation quotes 170.0, not the typed 200, and 170.00 is what the server stores
        // below.
        assertTrue(screen(confirm).contains("请确认维修价格170.0"));
        // button1 is the dialog's positive button.
        click(confirm.findViewById(android.R.id.button1));
        waitForToast("提交成功，等待客户结款");
        assertEquals("5", status("201"));
        JsonObject repair = order("201").getAsJsonObject("repair_info");
        // Fee, memo and image count are checked together; a count of 2 means both picked files
        // were sent.
        assertEquals("170.00 更换水龙头 2", repair.get("repair_fee").getAsString() + " "
                + repair.get("memo").getAsString() + " " + repair.getAsJsonArray("images").size());
        waitUntil("reload", () -> screen(detail).contains("待结款\n维修费用已提交，等待客户结款"));
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        // The fee section is the list's last item and has to be scrolled in before it is laid out.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idle();
        assertTrue(screen(detail).contains("维修费用和凭证\n维修费用\n¥170.00\n备注说明\n更换水龙头"));
    }

    @Test
    public void detailCancelsWithReasonAndCloses() {
        CommonActivity detail = openDetail(1);
        click(detail, R.id.btnQuit);
        cancelWith("配件缺货");
        assertEquals("7", status("201"));
        // Cancelling from the detail also closes the detail.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void orderForACustomerChecksItsFormAndOpensTheNewOrder() {
        openTab(0);
        click(orders.getView().findViewById(R.id.tvOrder));
        PlaceOrderActivity place = follow(PlaceOrderActivity.class);
        waitUntil("page data", () -> screen(place).contains("代下单后订单直接指派给您"));
        click(place, R.id.itemProblem);
        // The problem chooser needs a category picked first.
        assertEquals("请先选择维修分类", toast());
        click(place, R.id.btnSure);
        assertEquals("请选择故障问题", toast());
        click(place, R.id.itemType);
        // Each chooser starts with a heading line that is not a row, so choose(1) picks the second
        // option: first the category, then its subcategory.
        assertEquals("请选择\n家电维修\n水电维修\n门窗锁具\n", screen(dialog()));
        choose(1);
        assertEquals("请选择\n水管\n电路\n", screen(dialog()));
        choose(1);
        click(place, R.id.itemProblem);
        assertEquals("请选择\n插座开关维修\n", screen(dialog()));
        choose(0);
        assertTrue(screen(place).contains("水电维修电路\n>\n故障问题\n插座开关维修"));
        click(place, R.id.btnSure);
        assertEquals("请填写维修费用", toast());
        type(place, R.id.itemMoney, "80");
        click(place, R.id.btnSure);
        assertEquals("请填写客户手机号", toast());
        type(place, R.id.itemPhone, "13900000002");
        // A phone number the server knows fills in the customer's service address.
        waitUntil("address", () -> screen(place).contains("杭州市上城区解放路88号"));
        type(place, R.id.itemPhone, "");
        // Clearing the phone brings the address hint back.
        assertTrue(screen(place).contains("自动获取客户填写的服务地址"));
        type(place, R.id.itemPhone, "13900000002");
        click(place, R.id.btnSure);
        waitForToast("下单成功");
        CommonActivity detail = follow(CommonActivity.class);
        // Success opens the new order's detail and finishes the form.
        assertTrue(place.isFinishing());
        waitUntil("detail", () -> screen(detail).contains("插座开关维修"));
        // The created order 206 is stored as placed for a customer, with the fee as 80.00.
        assertEquals("1 80.00", order("206").get("is_place_order").getAsString() + " " + order("206").get("repair_fee").getAsString());
    }

    @Test
    public void orderForACustomerPicksNothingWithoutItsPageData() {
        openTab(0);
        synchronized (server.data()) {
            server.data().add("categories", new JsonPrimitive(0)); // page data the app can't read
        }
        click(orders.getView().findViewById(R.id.tvOrder));
        PlaceOrderActivity place = follow(PlaceOrderActivity.class);
        click(place, R.id.itemType);
        // With no readable categories, the type item opens no chooser and keeps its prompt.
        assertTrue(screen(place).contains("维修分类\n请选择"));
    }

    @Test
    public void listPagesRefreshesAndShowsEmptyAndErrorStates() {
        synchronized (server.data()) {
            // Eleven copies of order 204 with ids 310 to 320 give the done tab 12 orders, more
            // than one 10-row page.
            for (int i = 10; i < 21; i++) {
                JsonObject done = order("204").deepCopy();
                done.addProperty("id", "3" + i);
                done.addProperty("create_at", "2024-01-" + i + " 10:00:00");
                server.data().getAsJsonArray("orders").add(done);
            }
        }
        OrderListFragment done = openTab(4);
        assertEquals(10, done.recyclerView.getAdapter().getItemCount());
        JsonArray all = server.data().getAsJsonArray("orders");
        synchronized (server.data()) {
            // A number in place of the orders array makes the next page request fail.
            server.data().add("orders", new JsonPrimitive(0));
        }
        // Scrolling to the last row asks for page 2, which fails and shows the network error
        // toast.
        done.recyclerView.scrollToPosition(9);
        waitForToast(app.getString(R.string.net_error));
        synchronized (server.data()) {
            server.data().add("orders", all);
        }
        done.swipeToLoadLayout.setLoadingMore(true); // scrolled to the end again
        // Page 2 brings the remaining 2 of the 12 orders.
        waitUntil("page 2", () -> done.recyclerView.getAdapter().getItemCount() == 12);
        // The list ends with the two earliest copies, 311 and then 310, dated the 10th.
        assertTrue(ids(done).endsWith("311 310"));

        OrderListFragment waiting = tab(3);
        // With 203 moved to status 6, the waiting tab has no orders left.
        order("203").addProperty("status", "6");
        pull(waiting);
        waitUntil("empty", () -> shownTexts(waiting.emptyLayout).equals("暂无数据\n"));
        synchronized (server.data()) {
            server.data().add("orders", new JsonPrimitive(0));
        }
        pull(waiting);
        // A failed load adds the retry line under the no-data text; an empty answer shows only the
        // no-data text.
        waitUntil("error", () -> shownTexts(waiting.emptyLayout).equals("暂无数据\n点击重试\n"));
        synchronized (server.data()) {
            server.data().add("orders", all);
        }
        order("203").addProperty("status", "5");
        click(((ViewGroup) waiting.emptyLayout.getChildAt(0)).getChildAt(2)); // 点击重试
        waitUntil("retry", () -> ids(waiting).equals("203") && waiting.emptyLayout.getVisibility() == View.GONE);
    }

    private void pull(OrderListFragment page) {
        // Each pair is {action, y} at x 100: a press at y 10 dragged down to 300 and released, far
        // enough to start the refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            page.swipeToLoadLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        idle();
    }

    @Test
    public void repairSheetChecksPriceRemarkAndPictures() throws IOException {
        CommonActivity detail = openDetail(2);
        click(detail, R.id.btnContact);
        assertDial("13900000002");
        click(detail, R.id.btnCommit);
        Dialog sheet = dialog();
        RecyclerView grid = sheet.findViewById(R.id.recyclerView);
        String[] refusals = {"请输入维修价格", "请输入备注", "请选择维修图片"};
        for (int i = 0; i < 3; i++) {
            // Each pass fills one more field, so the refusals name price, then remark, then
            // pictures.
            if (i == 1) type(sheet, R.id.itemPrice, "100");
            if (i == 2) type(sheet, R.id.itemMark, "换阀门");
            click(sheet.findViewById(R.id.btnSure));
            assertEquals(refusals[i], toast());
        }
        pick(detail, grid, "a.png", "b.png");
        // A second pick adds to the grid instead of replacing it, giving three images.
        pick(detail, grid, "c.jpg");
        assertEquals(View.VISIBLE, row(grid, 2).findViewById(R.id.btnClose).getVisibility());
        // Tapping a picked image opens it in a viewer; the last pick was the .jpg.
        click(row(grid, 2).findViewById(R.id.ivSelectImg));
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertTrue(preview.getDataString().endsWith(".jpg"));
        click(row(grid, 0).findViewById(R.id.btnClose));
        // Removing one of three images leaves two plus the add tile, which is now at position 2
        // and shows its tip.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(grid, 2).findViewById(R.id.rlTip).getVisibility());
        click(sheet.findViewById(R.id.ivClose));
        assertFalse(sheet.isShowing());
        click(detail, R.id.ivBack);
        // The detail's back icon finishes it.
        assertTrue(detail.isFinishing());
    }
}
