package com.obmetia.repairmaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obmetia.repairmaster.activity.HomeActivity;
import com.obmetia.repairmaster.activity.PlaceOrderActivity;
import com.obmetia.repairmaster.common.CommonActivity;
import com.obmetia.repairmaster.common.CommonAdapter;
import com.obmetia.repairmaster.common.OrderListEntity;
import com.obmetia.repairmaster.fragment.OrderDetailFragment;
import com.obmetia.repairmaster.fragment.OrderFragment;
import com.obmetia.repairmaster.fragment.OrderListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: my orders, order detail and ordering for a customer. */
public class OrderTest extends AppTestBase {

    private OrderFragment orders;

    /** Home's "my orders" footer tab, then tab i of the order tabs, once its first page is shown. */
    private OrderListFragment openTab(int i) {
        HomeActivity home = startLoggedIn();
        click(home, R.id.btnFooter2);
        orders = (OrderFragment) home.getTabFragments().get(1);
        return tab(i);
    }

    private OrderListFragment tab(int i) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) orders.getView().findViewById(R.id.myTab)).getChildAt(0);
        strip.getChildAt(i).performClick();
        idle();
        assertEquals(i, ((ViewPager) orders.getView().findViewById(R.id.viewPager)).getCurrentItem());
        OrderListFragment page = (OrderListFragment) orders.getAdapter().getItem(i);
        waitUntil("tab " + i, () -> page.emptyLayout.getVisibility() == View.GONE || shownTexts(page.emptyLayout).contains("暂无数据"));
        return page;
    }

    /** The ids of the orders the page lists. */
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
        for (JsonElement o : server.data().getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("id").getAsString().equals(id)) return o.getAsJsonObject();
        }
        return null;
    }

    private String status(String id) {
        synchronized (server.data()) {
            return order(id).get("status").getAsString();
        }
    }

    /** The latest shown dialog that holds a view with this id. */
    private static Dialog dialogWith(int id) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        throw new AssertionError("no dialog shown with that view");
    }

    private void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String screen(Activity a) {
        return shownTexts(a.getWindow().getDecorView());
    }

    /** Opens the first order of tab i (by tapping its row) and waits for its detail. */
    private CommonActivity openDetail(int tab) {
        row(openTab(tab).recyclerView, 0).performClick();
        CommonActivity detail = follow(CommonActivity.class);
        waitUntil("detail", () -> fragment(detail).mCommonAdapter.getItemCount() > 0);
        return detail;
    }

    private static OrderDetailFragment fragment(CommonActivity detail) {
        return (OrderDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** Answers the picture picker the repair sheet started with these small image files. */
    private void pick(Activity detail, String... names) throws IOException {
        Intent picker = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        ClipData clip = null;
        for (String name : names) {
            File f = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (clip == null) clip = ClipData.newRawUri(name, Uri.fromFile(f));
            else clip.addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, result);
        idle();
    }

    @Test
    public void tabsListTheOrdersOfTheirStatus() {
        openTab(0);
        ViewGroup strip = (ViewGroup) ((ViewGroup) orders.getView().findViewById(R.id.myTab)).getChildAt(0);
        assertEquals("全部\n未出发\n维修中\n待结款\n已完成\n", shownTexts(strip));
        String[] expected = {"201 202 203 204", "201", "202", "203", "204"};
        String[] shown = {"待出发", "待出发", "维修中", "待结款", "已完成"};
        for (int i = 0; i < 5; i++) {
            OrderListFragment page = tab(i);
            assertEquals(expected[i], ids(page));
            assertTrue(shownTexts(page.getView()).contains(shown[i]));
        }
        assertTrue(shownTexts(orders.getView()).contains("#门窗锁具\n门锁\n代下单\n已完成\n换锁芯"));
    }

    @Test
    public void listSetsOutAndCancelsWithReason() {
        OrderListFragment all = openTab(0);
        row(all.recyclerView, 0).findViewById(R.id.btnGo).performClick();
        waitForToast("已出发，请尽快上门");
        assertEquals("4", status("201"));
        waitUntil("reload", () -> ((OrderListEntity) ((CommonAdapter) all.recyclerView.getAdapter()).getItem(0)).getStatus().equals("4"));

        row(all.recyclerView, 1).findViewById(R.id.btnQuit).performClick();
        Dialog sheet = dialogWith(R.id.etReason);
        click(sheet.findViewById(R.id.btnQuitSure));
        assertEquals("请输入原因", toast());
        ((EditText) sheet.findViewById(R.id.etReason)).setText("客户改约");
        click(sheet.findViewById(R.id.btnQuitSure));
        waitForToast("订单已取消");
        assertFalse(sheet.isShowing());
        assertEquals("7", status("202"));
        assertEquals("客户改约", order("202").get("cancel_reason").getAsString());
        assertEquals("201 203 204", ids(all));
    }

    @Test
    public void detailSetsOutThenSetsThePriceWithTwoPictures() throws IOException {
        CommonActivity detail = openDetail(1);
        assertTrue(screen(detail), screen(detail).contains("待出发\n您已接单，请按预约时间准时出发"));
        assertTrue(screen(detail), screen(detail).contains("空调清洗"));
        click(detail, R.id.btnPhone);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        click(detail, R.id.btnCommit);
        waitForToast("已出发，请尽快上门");
        assertEquals("4", status("201"));
        waitUntil("reload", () -> ((TextView) detail.findViewById(R.id.btnCommit)).getText().equals("设置价格"));

        click(detail, R.id.btnCommit);
        Dialog sheet = dialogWith(R.id.itemPrice);
        RecyclerView grid = sheet.findViewById(R.id.recyclerView);
        click(row(grid, 0));
        pick(detail, "a.png", "b.png");
        assertEquals(3, grid.getAdapter().getItemCount());
        type(sheet.getWindow().getDecorView(), R.id.itemPrice, "200");
        type(sheet.getWindow().getDecorView(), R.id.itemMark, "更换水龙头");
        click(sheet.findViewById(R.id.btnSure));
        Dialog confirm = dialogWith(android.R.id.button1);
        assertTrue(shownTexts(confirm.getWindow().getDecorView()).contains("请确认维修价格170.0"));
        click(confirm.findViewById(android.R.id.button1));
        waitForToast("提交成功，等待客户结款");
        assertEquals("5", status("201"));
        JsonObject repair = order("201").getAsJsonObject("repair_info");
        assertEquals("170.00", repair.get("repair_fee").getAsString());
        assertEquals("更换水龙头", repair.get("memo").getAsString());
        assertEquals(2, repair.getAsJsonArray("images").size());
        waitUntil("reload", () -> screen(detail).contains("待结款\n维修费用已提交，等待客户结款"));
        RecyclerView rows = fragment(detail).recyclerView;
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idle();
        assertTrue(screen(detail), screen(detail).contains("维修费用和凭证\n维修费用\n¥170.00\n备注说明\n更换水龙头"));
    }

    @Test
    public void detailCancelsWithReasonAndCloses() {
        CommonActivity detail = openDetail(1);
        click(detail, R.id.btnQuit);
        Dialog sheet = dialogWith(R.id.etReason);
        ((EditText) sheet.findViewById(R.id.etReason)).setText("配件缺货");
        click(sheet.findViewById(R.id.btnQuitSure));
        waitForToast("订单已取消");
        assertEquals("7", status("201"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void orderForACustomerOpensTheNewOrdersDetail() {
        openTab(0);
        click(orders.getView().findViewById(R.id.tvOrder));
        PlaceOrderActivity place = follow(PlaceOrderActivity.class);
        waitUntil("page data", () -> screen(place).contains("代下单后订单直接指派给您"));
        click(place, R.id.itemProblem);
        assertEquals("请先选择维修分类", toast());
        click(place, R.id.btnSure);
        assertEquals("请选择故障问题", toast());
        click(place, R.id.itemType);
        clickText(dialogWith(R.id.recyclerView).getWindow().getDecorView(), "水电维修");
        View subs = dialogWith(R.id.recyclerView).getWindow().getDecorView();
        assertFalse(shownTexts(subs).contains("空调"));
        clickText(subs, "电路");
        click(place, R.id.itemProblem);
        View services = dialogWith(R.id.recyclerView).getWindow().getDecorView();
        assertEquals("请选择\n插座开关维修\n", shownTexts(services));
        clickText(services, "插座开关维修");
        assertTrue(screen(place), screen(place).contains("水电维修电路\n>\n故障问题\n插座开关维修"));
        click(place, R.id.btnSure);
        assertEquals("请填写维修费用", toast());
        type(place, R.id.itemMoney, "80");
        click(place, R.id.btnSure);
        assertEquals("请填写客户手机号", toast());
        type(place, R.id.itemPhone, "13900000002");
        waitUntil("address", () -> screen(place).contains("杭州市上城区解放路88号"));
        type(place, R.id.itemPhone, "");
        assertTrue(screen(place).contains("自动获取客户填写的服务地址"));
        type(place, R.id.itemPhone, "13900000002");
        click(place, R.id.btnSure);
        waitForToast("下单成功");
        CommonActivity detail = follow(CommonActivity.class);
        assertTrue(place.isFinishing());
        waitUntil("detail", () -> fragment(detail).mCommonAdapter.getItemCount() > 0);
        assertTrue(screen(detail), screen(detail).contains("插座开关维修"));
        assertEquals("1", order("206").get("is_place_order").getAsString());
        assertEquals("80.00", order("206").get("repair_fee").getAsString());
    }

    private void click(View v) {
        v.performClick();
        idle();
    }
}
