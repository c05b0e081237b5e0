/*
 * Tests login: input checks, the user data stored after success, the remembered password, skipping
 * login when already logged in, and the forgotten-password page. login() starts a fresh
 * LoginActivity, fills in the number and password, sets the remember box and presses the button;
 * replies come from TestServer, started in setUp. State lives in the SharedPreferences files
 * "user", "isLogin" and "jizhumima". Tests clear the isLogin flag before restarting LoginActivity,
 * because while it is set the screen goes straight home.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brarelor.hebeupreject.activity.InformDetailActivity;
import com.brarelor.hebeupreject.activity.LoginActivity;
import com.brarelor.hebeupreject.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 登录：空值、错误密码、正确登录后保存的信息、记住密码、已登录直接进入主界面、忘记密码。
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Context mContext;

    @Before
    public void setUp() {
        // The server must be running before any login request.
        TestServer.start();
        mContext = RuntimeEnvironment.getApplication();
    }

    private LoginActivity login(String number, String password, boolean remember) {
        LoginActivity login = AppTest.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etUserName)).setText(number);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_rememberPsw)).setChecked(remember);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void rightPasswordStoresTheStudentAndOpensHome() {
        final LoginActivity login = login(AppTest.STUDENT, AppTest.PASSWORD, true);
        final Intent[] next = new Intent[1];
        // The login answer arrives asynchronously, so the test polls until an activity has been
        // started.
        AppTest.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("欢迎学生用户：李明", ShadowToast.getTextOfLatestToast());

        // A successful login writes the profile into the "user" preferences, and both zjh keys
        // hold the student number.
        SharedPreferences user = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals(AppTest.STUDENT, user.getString("zjh", ""));
        assertEquals(AppTest.STUDENT, user.getString("zjh2", ""));
        assertEquals("李明", user.getString("uname", ""));
        assertEquals("计科2301", user.getString("ubanji", ""));
        assertEquals("03", user.getString("xydm", ""));
        assertEquals("01", user.getString("lbdm", ""));
        assertTrue(mContext.getSharedPreferences("isLogin", 0).getBoolean("isLogin", false));

        // 记住密码：下次启动时学号和密码都已填好
        mContext.getSharedPreferences("isLogin", 0).edit().clear().commit();
        LoginActivity again = AppTest.start(LoginActivity.class, null);
        assertEquals(AppTest.PASSWORD, ((EditText) again.findViewById(R.id.etPwd)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_rememberPsw)).isChecked());
        // 不动勾选框再登录：密码仍记着
        again.findViewById(R.id.btnLogin).performClick();
        AppTest.waitFor(again::isFinishing);
        assertEquals(AppTest.PASSWORD, mContext.getSharedPreferences("jizhumima", 0).getString("mima", ""));
    }

    @Test
    public void withoutRememberOnlyTheNumberIsKept() {
        final LoginActivity login = login(AppTest.STUDENT, AppTest.PASSWORD, false);
        // The screen finishing shows that login succeeded.
        AppTest.waitFor(() -> login.isFinishing());
        mContext.getSharedPreferences("isLogin", 0).edit().clear().commit();
        LoginActivity again = AppTest.start(LoginActivity.class, null);
        assertEquals(AppTest.STUDENT, ((EditText) again.findViewById(R.id.etUserName)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.etPwd)).getText().toString());
    }

    @Test
    public void emptyOrWrongInputIsRefused() {
        LoginActivity login = login(AppTest.STUDENT, "", false);
        // An empty password is refused before any request, so no wait is needed.
        assertEquals("学号或密码为空", ShadowToast.getTextOfLatestToast());

        login = login(AppTest.STUDENT, "wrong", false);
        AppTest.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password keeps the screen open and never sets isLogin.
        assertFalse(login.isFinishing());
        assertFalse(mContext.getSharedPreferences("isLogin", 0).getBoolean("isLogin", false));

        // 服务器答的不是用户信息（空列表、出错页）：登录失败，不崩溃
        for (String reply : new String[]{"[]", "<html>500 Internal Server Error</html>"}) {
            AppTest.answering(reply);
            try {
                LoginActivity bad = login(AppTest.STUDENT, AppTest.PASSWORD, false);
                AppTest.waitFor(() -> "登录失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(bad.isFinishing());
            } finally {
                TestServer.start();
            }
            // The next reply expects the same toast, so resetting stops the wait from passing on
            // the previous one.
            ShadowToast.reset();
        }
        assertFalse(mContext.getSharedPreferences("isLogin", 0).getBoolean("isLogin", false));
    }

    @Test
    public void loggedInGoesStraightHome() {
        // With the flag set in advance, the screen should forward home without any input.
        mContext.getSharedPreferences("isLogin", 0).edit().putBoolean("isLogin", true).commit();
        LoginActivity login = AppTest.start(LoginActivity.class, null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordOpensThePasswordPage() {
        LoginActivity login = AppTest.start(LoginActivity.class, null);
        login.findViewById(R.id.tvForgetPwd).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(InformDetailActivity.class.getName(), next.getComponent().getClassName());
        InformDetailActivity page = AppTest.start(InformDetailActivity.class, next);
        // The page's WebView must have loaded the password page URL, under the 忘记密码 title.
        assertEquals("http://203.0.113.10:8030/password.asp",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.id_webView)).getLastLoadedUrl());
        assertEquals("忘记密码", page.getSupportActionBar().getTitle());
    }
}
