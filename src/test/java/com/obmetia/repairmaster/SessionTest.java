/*
 * Robolectric tests that drive the login screen, the launcher's automatic sign-in, logout and
 * password change against the JSON data held by server. The tests share two cache keys in ACache,
 * "userInfo" for the saved credentials and "PHPSESSID" for the session, and check that each flow
 * sets or clears them. Server data is edited in place through technician(), so a password change
 * the app makes can be read back from the same object. Steps that wait on the backend use
 * waitForToast, waitUntil or follow, while local field checks read toast() right after the click.
 */
package com.obmetia.repairmaster;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.example.mylibrary.ACache;
import com.example.mylibrary.RepairMasterApp;
import com.google.gson.JsonObject;
import com.obmetia.repairmaster.activity.HomeActivity;
import com.obmetia.repairmaster.activity.LaunchActitiy;
import com.obmetia.repairmaster.activity.ModifyPasswordActivity;
import com.obmetia.repairmaster.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, auto-login at start, logout and change password, against the backend stand-in. */
public class SessionTest extends AppTestBase {

    /**
     * Gives the live first technician object, not a copy, so edits here reach the server and the
     * server's edits show up here.
     */
    private JsonObject technician() {
        return server.data().getAsJsonArray("technicians").get(0).getAsJsonObject();
    }

    @Test
    public void loginChecksFieldsShowsRefusalAndOpensHome() {
        MainActivity login = startToLogin();
        String hotline = server.data().getAsJsonObject("base_config").get("telephone").getAsString();
        // The hint is built from base_config's telephone, so the screen must show the configured
        // hotline after the fixed prefix.
        assertEquals("如忘记密码，请联系平台" + hotline, ((TextView) login.findViewById(R.id.tvConfig)).getText().toString());

        // The field checks run in order: an empty account is refused first, then an empty
        // password, and only then does the server judge "wrong".
        click(login, R.id.btnLogin);
        assertEquals("请输入用户名", toast());
        type(login, R.id.itemAccount, ACCOUNT);
        click(login, R.id.btnLogin);
        assertEquals("请输入密码", toast());
        type(login, R.id.itemPassword, "wrong");
        click(login, R.id.btnLogin);
        waitForToast("账号或密码错误");

        logIn(login, PASSWORD);
        // After a good login the saved user info must hold the account.
        assertTrue(ACache.get(app).getAsString("userInfo").contains(ACCOUNT));
    }

    @Test
    public void autoLoginOpensHome() {
        startLoggedIn();
        assertTrue(ACache.get(app).getAsString("PHPSESSID") != null);
    }

    @Test
    public void aPasswordWithQuotesSignsInAgainAtTheNextStart() {
        // The edit is made under the lock on the data object, which the tests also take before
        // changing server state.
        synchronized (server.data()) {
            technician().addProperty("password", "it's \"x\\");
        }
        logIn(startToLogin(), "it's \"x\\");
        Robolectric.buildActivity(LaunchActitiy.class).setup();
        follow(HomeActivity.class);
    }

    @Test
    public void leavingTheLauncherDuringItsDelayOpensNothing() {
        // The launcher is torn down before its delay ends; advancing the clock 10 seconds and
        // idling must still start no activity.
        Robolectric.buildActivity(LaunchActitiy.class).setup().pause().stop().destroy();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedAutoLoginClearsTheCacheAndOpensLogin() {
        // Cached credentials the server refuses ("old") plus a stale session must send the app to
        // login with both keys removed.
        ACache.get(app).put("userInfo", "{account='" + ACCOUNT + "', password='old'}");
        ACache.get(app).put("PHPSESSID", "stale");
        Robolectric.buildActivity(LaunchActitiy.class).setup();
        follow(MainActivity.class);
        assertNull(ACache.get(app).getAsString("userInfo"));
        assertNull(ACache.get(app).getAsString("PHPSESSID"));
    }

    @Test
    public void isLoginFollowsLoginAndLogoutAfterConfirm() {
        RepairMasterApp repairApp = (RepairMasterApp) app;
        MainActivity login = startToLogin();
        assertFalse(repairApp.isLogin());
        HomeActivity home = logIn(login, PASSWORD);
        assertTrue(repairApp.isLogin());

        // Logout only takes effect after the dialog's positive button; then login opens, userInfo
        // is gone and isLogin is false.
        openMyPage(home).findViewById(R.id.btnLogout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(MainActivity.class);
        assertNull(ACache.get(app).getAsString("userInfo"));
        assertFalse(repairApp.isLogin());
    }

    @Test
    public void changePasswordChecksThenSignsOutAndTheNewPasswordWorks() {
        View me = openMyPage(startLoggedIn());
        // Waits until the name is shown on the my page before going on to its settings.
        waitUntil("my info", () -> ((TextView) me.findViewById(R.id.tvName)).getText().length() > 0);
        me.findViewById(R.id.itemSetting).performClick();
        click(follow(SettingActivity.class), R.id.itemPassword);
        ModifyPasswordActivity modify = follow(ModifyPasswordActivity.class);

        // Checks run old, new, repeat, then match ("654320" against "654321"), and only then does
        // the server reject the old password "bad".
        click(modify, R.id.btnSure);
        assertEquals("请输入原密码", toast());
        type(modify, R.id.etOldPassword, "bad");
        click(modify, R.id.btnSure);
        assertEquals("请输入新密码", toast());
        type(modify, R.id.etNewPassword, "654321");
        click(modify, R.id.btnSure);
        assertEquals("请再次输入新密码", toast());
        type(modify, R.id.etSurePassword, "654320");
        click(modify, R.id.btnSure);
        assertEquals("两次输入的密码不一致", toast());
        type(modify, R.id.etSurePassword, "654321");
        click(modify, R.id.btnSure);
        waitForToast("原密码错误");

        type(modify, R.id.etOldPassword, PASSWORD);
        click(modify, R.id.btnSure);
        // A successful change returns to login with userInfo cleared, and the server now holds
        // "654321", which signs in.
        MainActivity login = follow(MainActivity.class);
        assertNull(ACache.get(app).getAsString("userInfo"));
        assertEquals("654321", technician().get("password").getAsString());

        logIn(login, "654321");
    }
}
