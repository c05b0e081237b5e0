/*
 * Opens the settings screen from the home menu and walks its rows, each confirmed through the
 * latest alert dialog. The rows cover the term start date (read from the network or set by hand),
 * re-importing the course table (one success and two kinds of failure), clearing the cache
 * directory, and logging out. Logging out ends in System.exit, which a temporary SecurityManager
 * turns into an exception so the test can go on asserting.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.DatePicker;

import com.brarelor.hebeupreject.activity.LoginActivity;
import com.brarelor.hebeupreject.activity.MainActivity;
import com.brarelor.hebeupreject.activity.SetTimeActivity;
import com.brarelor.hebeupreject.activity.SettingActivity;
import com.brarelor.hebeupreject.utils.SdCardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;

/**
 * 设置（主界面菜单“设置”）：开学时间、重新导入课表、清空缓存、退出当前账号。
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void settingsFromHomeMenu() {
        Context context = AppTest.login();
        SettingActivity setting = openSetting();

        // 开学时间设置 → 是 → 从网络读取 → 手动设置 → 是
        setting.findViewById(R.id.rl_openTime).performClick();
        yes();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(SetTimeActivity.class.getName(), next.getComponent().getClassName());
        SetTimeActivity setTime = AppTest.start(SetTimeActivity.class, next);
        DatePicker picker = (DatePicker) setTime.findViewById(R.id.datePicker);
        setTime.findViewById(R.id.btn_read_from_net).performClick();
        // DatePicker months are zero-based, so year 2026, month 8, day 7 is the seventh day of the
        // ninth month.
        AppTest.waitFor(() -> picker.getYear() == 2026);
        assertEquals(8, picker.getMonth());
        assertEquals(7, picker.getDayOfMonth());
        setTime.findViewById(R.id.btn_hand_set).performClick();
        yes();
        // The hand-set date is stored as month/day/year with a one-based month.
        assertEquals("9/7/2026", context.getSharedPreferences("kaixueshijian", 0).getString("kaixueshijian", ""));
        assertTrue(setTime.isFinishing());

        // 重新导入课表：缓存里是本人的课表（学号只能出现一次）；连不上时提示失败
        setting.findViewById(R.id.rl_retoCourse).performClick();
        yes();
        // The import runs in the background, so the test waits for the result toast.
        AppTest.waitFor(() -> "课表导入成功".equals(ShadowToast.getTextOfLatestToast()));
        String cached = new SdCardUtils().readFile("/HEBEU/SIEE", "courseTable" + AppTest.STUDENT);
        assertTrue(cached, cached.startsWith("[") && cached.contains("操作系统"));
        AppTest.answering("<html>500 Internal Server Error</html>"); // 出错页：失败，缓存不变
        try {
            setting.findViewById(R.id.rl_retoCourse).performClick();
            yes();
            AppTest.waitFor(() -> "课表导入失败".equals(ShadowToast.getTextOfLatestToast()));
            // A failed import must leave the cached table exactly as it was.
            assertEquals(cached, new SdCardUtils().readFile("/HEBEU/SIEE", "courseTable" + AppTest.STUDENT));
        } finally {
            TestServer.start();
        }
        // Clears the earlier failure toast so the next wait cannot pass on a stale message.
        ShadowToast.reset();
        // With no server reachable, the import fails on the connection rather than on a bad page.
        AppTest.deadProxy();
        try {
            setting.findViewById(R.id.rl_retoCourse).performClick();
            yes();
            AppTest.waitFor(() -> "课表导入失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestServer.start();
        }

        // 清空缓存 → 是：/HEBEU/SIEE 整个删掉
        setting.findViewById(R.id.rl_clean).performClick();
        yes();
        File dir = new File(Environment.getExternalStorageDirectory(), "/HEBEU/SIEE");
        // The directory exists before cleaning, so its later absence proves the clean removed it.
        assertTrue(dir.isDirectory());
        AppTest.waitFor(() -> !dir.exists());
    }

    /** 从网络读取开学时间：日期不是9个字符也整个读出；主页上没有时不改日期、不一直显示加载框 */
    @Test
    public void readStartDateOfAnyLength() {
        AppTest.login();
        SetTimeActivity setTime = AppTest.start(SetTimeActivity.class, null);
        DatePicker picker = (DatePicker) setTime.findViewById(R.id.datePicker);
        try {
            AppTest.answering("<html>系统维护中</html>");
            setTime.findViewById(R.id.btn_read_from_net).performClick();
            // The page holds no date, so the only outcome to wait for is the loading dialog
            // closing; the picker keeps year 2016.
            AppTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(2016, picker.getYear());
            AppTest.answering("<script>var urodz= new Date(\"10/12/2026\");</script>");
            setTime.findViewById(R.id.btn_read_from_net).performClick();
            // The date string here is ten characters long, and month 9 in the zero-based picker is
            // the tenth month.
            AppTest.waitFor(() -> picker.getYear() == 2026);
            assertEquals(9, picker.getMonth());
            assertEquals(12, picker.getDayOfMonth());
        } finally {
            TestServer.start();
        }
    }

    @Test
    public void logOutFromSettings() {
        Context context = AppTest.login();
        SettingActivity setting = openSetting();
        setting.findViewById(R.id.ll_exitLogin).performClick();

        // 应用随后调用 System.exit：测试期间拦下
        SecurityManager old = System.getSecurityManager();
        // Throws on exit and allows every other check, so only the exit call is stopped.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        boolean exited = false;
        try {
            yes();
        } catch (SecurityException e) {
            // The exception thrown from checkExit surfaces from the button click inside yes.
            exited = true;
        } finally {
            // Restored in finally so later tests run without the exit block.
            System.setSecurityManager(old);
        }
        assertTrue(exited);
        // The default is true, so this fails unless the app actually wrote false.
        assertFalse(context.getSharedPreferences("isLogin", 0).getBoolean("isLogin", true));
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static SettingActivity openSetting() {
        MainActivity home = AppTest.start(MainActivity.class, null);
        // Clicks the settings item on the home screen's menu and starts the intent it fires.
        shadowOf(home).clickMenuItem(R.id.action_setting);
        return AppTest.start(SettingActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** 点最近弹出的对话框的“是” */
    private static void yes() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so the dialog's action has taken effect when yes returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
