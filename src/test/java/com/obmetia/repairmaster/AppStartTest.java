package com.obmetia.repairmaster;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The README's start command: the app starts from its launcher and shows the screen it reaches. */
public class AppStartTest extends AppTestBase {

    @Test
    public void startReachesLoginScreen() {
        MainActivity login = startToLogin();
        String screen = shownTexts(login.getWindow().getDecorView());
        System.out.println("== " + login.getClass().getSimpleName() + "\n" + screen);
        assertNotNull(login.findViewById(R.id.itemAccount));
        assertNotNull(login.findViewById(R.id.itemPassword));
        assertTrue(screen, screen.contains("如忘记密码，请联系平台"));
    }
}
