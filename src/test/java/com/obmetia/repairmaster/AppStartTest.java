/*
 * Robolectric tests of app start-up through LaunchActitiy. One starts the launcher with
 * permissions already granted by the base class and checks the login screen's account and password
 * rows and a fixed notice text. The other denies storage and location first and answers the
 * launcher's permission requests one at a time.
 */
package com.obmetia.repairmaster;

import android.Manifest;
import android.content.pm.PackageManager;

import com.obmetia.repairmaster.activity.LaunchActitiy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The README's start command: the app starts from its launcher and shows the screen it reaches. */
public class AppStartTest extends AppTestBase {

    @Test
    public void startReachesLoginScreen() {
        MainActivity login = startToLogin();
        String screen = shownTexts(login.getWindow().getDecorView());
        // The visible texts are printed so a failing run shows what was on screen; the last assert
        // carries them as its message too.
        System.out.println("== " + login.getClass().getSimpleName() + "\n" + screen);
        assertNotNull(login.findViewById(R.id.itemAccount));
        assertNotNull(login.findViewById(R.id.itemPassword));
        assertTrue(screen, screen.contains("如忘记密码，请联系平台"));
    }

    @Test
    public void launcherAsksStorageThenLocationBeforeGoingOn() {
        // Both are denied so the launcher must ask; the loop expects one request per permission,
        // storage first, the next made only after the previous one is granted.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        LaunchActitiy launch = Robolectric.buildActivity(LaunchActitiy.class).setup().get();
        String[] order = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : order) {
            ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
            assertArrayEquals(new String[]{permission}, request.requestedPermissions);
            // Drops the activity the permission prompt started, so follow later sees only what the
            // app itself starts.
            shadowOf(app).clearNextStartedActivities(); // the system's prompt
            shadowOf(app).grantPermissions(permission);
            launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // After the last grant the launcher is expected to go on to MainActivity.
        follow(MainActivity.class);
    }
}
