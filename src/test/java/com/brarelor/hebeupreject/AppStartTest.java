/*
 * End-to-end Robolectric test of launch: the splash screen must lead to login, login with the test
 * credentials must lead to home, and each screen's visible text is printed. Network work runs on
 * worker threads, so waitForNext keeps draining the main looper until the activity has started
 * another one. The splash step also checks that the inform file was cached as a JSON array.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brarelor.hebeupreject.activity.LoginActivity;
import com.brarelor.hebeupreject.activity.MainActivity;
import com.brarelor.hebeupreject.activity.SplashActivity;
import com.brarelor.hebeupreject.utils.SdCardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 应用的启动（README 的启动命令）：启动图 → 登录 → 主界面，对着学校服务器替身，打印每个界面。
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashLeadsToLoginAndLoginToHome() {
        // Starts TestServer without storing any login, unlike AppTest.login(), so the splash takes
        // the not-logged-in path.
        TestServer.start();
        SplashActivity splash = AppTest.start(SplashActivity.class, null);
        print(splash);
        Intent next = waitForNext(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // 启动图取回并缓存了通知
        assertTrue(new SdCardUtils().readFile("/HEBEU/SIEE", "inform").startsWith("["));

        LoginActivity login = AppTest.start(LoginActivity.class, next);
        print(login);
        ((EditText) login.findViewById(R.id.etUserName)).setText(AppTest.STUDENT);
        ((EditText) login.findViewById(R.id.etPwd)).setText(AppTest.PASSWORD);
        // The click only starts network work; the next activity shows up later, which is why
        // waitForNext follows.
        login.findViewById(R.id.btnLogin).performClick();
        next = waitForNext(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity home = AppTest.start(MainActivity.class, next);
        print(home);
        assertTrue(AppTest.texts(home).contains("学校通知"));
    }

    private static Intent waitForNext(final Activity activity) {
        // A one-element array lets the lambda store the intent, since lambdas can capture only
        // effectively final locals.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value is kept from the very
        // call that finds it.
        AppTest.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void print(Activity activity) {
        // Prints [screen], the class name and the visible text to standard output.
        System.out.println("[screen] " + activity.getClass().getSimpleName() + " " + AppTest.texts(activity));
    }
}
