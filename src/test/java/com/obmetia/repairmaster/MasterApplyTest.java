/*
 * Walks the technician application form opened from the login screen. openApply waits until the
 * server's skill and city lists have arrived. pickSkill drives the skill dialog and openArea opens
 * the area sheet. One test fills everything and compares the stored record as whole JSON. The
 * other submits an empty form and fills one field at a time, so each refusal shows the next
 * missing field. The server's applications array records what was sent, and its first entry is the
 * one checked.
 */
package com.obmetia.repairmaster;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obmetia.repairmaster.activity.MasterDataActivity;
import com.obmetia.repairmaster.activity.PutResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 4: "师傅入驻" from the login screen, the skill and area pickers, the checks and the submit. */
public class MasterApplyTest extends AppTestBase {

    private MasterDataActivity openApply() {
        MainActivity login = startToLogin();
        click(login, R.id.tvMaster);
        MasterDataActivity apply = follow(MasterDataActivity.class);
        // Both lists come from the server; picking before they arrive would find no rows to tap.
        waitUntil("categories and areas", () -> !apply.getSkillList().isEmpty()
                && apply.getAddressSelectView().cityAdapter.getItemCount() > 0);
        return apply;
    }

    private void pickSkill(MasterDataActivity apply, String name) {
        click(apply, R.id.itemSkill);
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickRow(dialog.getWindow().getDecorView(), name);
        // Tapping a skill row records the pick and also closes the dialog.
        assertFalse("the skill dialog closes", dialog.isShowing());
    }

    private Dialog openArea(MasterDataActivity apply) {
        click(apply, R.id.itemCity);
        // The area picker is a dialog too, so the latest shown dialog is the sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private String shown(MasterDataActivity apply, int id) {
        return shownTexts(apply.findViewById(id));
    }

    @Test
    public void applyFromLoginScreen() {
        MasterDataActivity apply = openApply();
        type(apply, R.id.itemName, "孙师傅");
        type(apply, R.id.itemPhone, "13700000009");
        pickSkill(apply, "水电维修");
        assertTrue(shown(apply, R.id.itemSkill).contains("水电维修"));

        Dialog sheet = openArea(apply);
        View sheetView = sheet.getWindow().getDecorView();
        View cityRow = clickRow(sheetView, "杭州市");
        // A city with districts keeps the sheet open, checks its row and shows the city in the
        // sheet header, so a district can be picked next.
        assertEquals("the picked city is checked", View.VISIBLE, cityRow.findViewById(R.id.ivSure).getVisibility());
        assertEquals("杭州市", ((TextView) sheetView.findViewById(R.id.tvCity)).getText().toString());
        clickRow(sheetView, "上城区");
        assertFalse("picking a district closes the sheet", sheet.isShowing());
        assertTrue(shown(apply, R.id.itemCity).contains("杭州市上城区"));
        // Reopening shows the same Dialog instance, which still marks the picked district.
        assertEquals("reopened, the district is checked", sheet, openArea(apply));
        assertEquals(View.VISIBLE, row(sheetView, "上城区").findViewById(R.id.ivSure).getVisibility());
        sheet.dismiss();

        click(apply, R.id.btnSure);
        PutResultActivity result = follow(PutResultActivity.class);
        assertEquals("提交成功，请等待平台审核", ((TextView) result.findViewById(R.id.tvTip)).getText().toString());
        // A successful submit opens the result screen and finishes the form.
        assertTrue(apply.isFinishing());
        JsonObject stored = server.data().getAsJsonArray("applications").get(0).getAsJsonObject();
        // The record holds the ids of the picked items, not their names: skill 2, city 1, district
        // 12, with keys in this order.
        assertEquals("{\"name\":\"孙师傅\",\"mobile\":\"13700000009\",\"top_category_id\":\"2\",\"city\":\"1\",\"district\":\"12\"}",
                stored.toString());
    }

    @Test
    public void checksStopAtTheFirstEmptyFieldAndACityWithoutDistrictsIsAPick() {
        MasterDataActivity apply = openApply();
        // Checks run in the order name, phone, skill, area and stop at the first empty one.
        click(apply, R.id.btnSure);
        assertEquals("请输入姓名", toast());
        type(apply, R.id.itemName, "孙师傅");
        click(apply, R.id.btnSure);
        assertEquals("请输入手机号", toast());
        type(apply, R.id.itemPhone, "13700000009");
        click(apply, R.id.btnSure);
        assertEquals("请选择技能工种", toast());
        pickSkill(apply, "门窗锁具");
        click(apply, R.id.btnSure);
        assertEquals("请选择地区", toast());
        idle();
        // After four refusals nothing reached the server, so the checks run before any request;
        // idle() first lets any request finish.
        assertEquals("nothing was sent", 0, server.data().getAsJsonArray("applications").size());

        Dialog sheet = openArea(apply);
        clickRow(sheet.getWindow().getDecorView(), "舟山市");
        // A city with no districts closes the sheet at once and counts as a complete pick.
        assertFalse("a city without districts completes the pick", sheet.isShowing());
        assertTrue(shown(apply, R.id.itemCity).contains("舟山市"));
        click(apply, R.id.btnSure);
        follow(PutResultActivity.class);
        JsonObject stored = server.data().getAsJsonArray("applications").get(0).getAsJsonObject();
        assertEquals("3", stored.get("top_category_id").getAsString());
        // Without a district the request still carries one, 3 for this city, and the second
        // skill's id is 3.
        assertEquals("3", stored.get("district").getAsString());
    }
}
