/*
 * Robolectric test that walks from the home menu's about item to the contact screen, checking each
 * started intent's target class and that the contact screen shows the text 联系我们.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarelor.hebeupreject.activity.AboutActivity;
import com.brarelor.hebeupreject.activity.ContactUsActivity;
import com.brarelor.hebeupreject.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 菜单“关于”及其“联系我们”一行。
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutOpensContactUs() {
        // Stores the login state before any activity starts.
        AppTest.login();
        MainActivity home = AppTest.start(MainActivity.class, null);
        shadowOf(home).clickMenuItem(R.id.action_about);
        // Robolectric records started intents instead of launching them, so each next screen is
        // built by hand from the captured intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = AppTest.start(AboutActivity.class, next);
        about.findViewById(R.id.rl_contactUs).performClick();
        next = shadowOf(about).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppTest.texts(AppTest.start(ContactUsActivity.class, next)).contains("联系我们"));
    }
}
