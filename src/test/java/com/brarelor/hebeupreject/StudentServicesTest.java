/*
 * Opens the student services screen from home grid item 8 and checks what each row starts. The
 * credit and rank screens show values from the server, and two rows open web pages with their own
 * titles and URLs. Other tests check the messages shown when the server is unreachable, answers an
 * empty list or answers an error page, and that each loading dialog is closed afterwards. Every
 * screen is reached through next, which asserts the started intent's target before starting it.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.brarelor.hebeupreject.activity.InformDetailActivity;
import com.brarelor.hebeupreject.activity.MainActivity;
import com.brarelor.hebeupreject.activity.studentServer.SeeCreditActivity;
import com.brarelor.hebeupreject.activity.studentServer.SeeRankActivity;
import com.brarelor.hebeupreject.activity.studentServer.StudentServerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** 学生服务：主界面 → studentServer.StudentServerActivity 及其各行。 */
@RunWith(RobolectricTestRunner.class)
public class StudentServicesTest {

    @Test
    public void rowsOpenTheirScreens() {
        StudentServerActivity server = open();
        // The icon text must use a typeface other than the default.
        assertNotSame(Typeface.DEFAULT, ((TextView) server.findViewById(R.id.icon_jisuanji)).getTypeface());
        SeeCreditActivity credit = next(server, R.id.rl_seeCredit, SeeCreditActivity.class);
        AppTest.waitFor(() -> AppTest.texts(credit).contains(
                "姓名|李明|班级|计科2301|专业|计算机科学与技术|平均学分绩点|78.652|总学分|112.5|"));
        SeeRankActivity rank = next(server, R.id.rl_seeRank, SeeRankActivity.class);
        // Both the first-score and highest-score values must appear, so the rank screen needs two
        // successful replies.
        AppTest.waitFor(() -> AppTest.texts(rank).contains("姓名|李明|专业人数|126|学分绩（首次成绩）|78.65|"
                + "专业排名（首次成绩）|23|学分绩（最高成绩）|80.12|专业排名（最高成绩）|17|"));
        page(server, R.id.rl_siLiuJi, "四六级成绩查询", "http://203.0.113.10/students/cet46/cet46.asp");
        page(server, R.id.rl_jiSuanJi, "全国计算机等级考试成绩查询", "http://203.0.113.10/students/ncre/NCRE.asp");
    }

    /** 排名的第一个请求失败：提示一次，不发第二个请求（最高成绩两栏留空）。 */
    @Test
    public void rankStopsWhenFirstRequestFails() throws Exception {
        StudentServerActivity server = open();
        AppTest.deadProxy();
        try {
            SeeRankActivity rank = next(server, R.id.rl_seeRank, SeeRankActivity.class);
            // Waits for the first failure message, then gives a second request time to fail as
            // well.
            AppTest.waitFor(() -> ShadowToast.shownToastCount() > 0);
            Thread.sleep(500);
            AppTest.waitFor(() -> true);
            // A second request would have added another toast, so a count of exactly one proves
            // the screen stopped.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("数据加载失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
            // Only the labels appear; every value stays empty.
            assertTrue(AppTest.texts(rank).contains(
                    "姓名|专业人数|学分绩（首次成绩）|专业排名（首次成绩）|学分绩（最高成绩）|专业排名（最高成绩）|"));
        } finally {
            TestServer.start();
        }
    }

    /** 服务器答空列表：学分、排名各提示一次没有数据；答出错页：与连不上一样提示。加载框都关闭。 */
    @Test
    public void emptyOrErrorRepliesAreReported() {
        StudentServerActivity server = open();
        AppTest.answering("[]");
        try {
            next(server, R.id.rl_seeCredit, SeeCreditActivity.class);
            AppTest.waitFor(() -> "未查到学分信息".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            next(server, R.id.rl_seeRank, SeeRankActivity.class);
            // The second toast is the rank screen's, after the credit one, and the dialog must be
            // closed too.
            AppTest.waitFor(() -> ShadowToast.shownToastCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("未查到排名信息", ShadowToast.getTextOfLatestToast());

            AppTest.answering("<html>500 Internal Server Error</html>");
            next(server, R.id.rl_seeCredit, SeeCreditActivity.class);
            // The credit and rank screens word their failure messages differently.
            AppTest.waitFor(() -> "获取数据失败，检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            next(server, R.id.rl_seeRank, SeeRankActivity.class);
            AppTest.waitFor(() -> "数据加载失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            TestServer.start();
        }
    }

    private static void page(Activity server, int row, String title, String url) {
        InformDetailActivity page = next(server, row, InformDetailActivity.class);
        // The action bar title and the URL loaded in the web view identify which page a row
        // opened.
        assertEquals(title, page.getSupportActionBar().getTitle());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.id_webView)).getLastLoadedUrl());
    }

    private static StudentServerActivity open() {
        AppTest.login();
        MainActivity home = AppTest.start(MainActivity.class, null);
        ((GridView) home.findViewById(R.id.id_gridView)).performItemClick(null, 8, 8);
        // Grid position 8 opens the services screen; row 0 here means nothing more is clicked.
        return next(home, 0, StudentServerActivity.class);
    }

    /** 点 row（0：不点），打开下一个界面 */
    private static <T extends Activity> T next(Activity from, int row, Class<T> cls) {
        // Resource ids are never 0, so 0 is free to mean "no click".
        if (row != 0) {
            from.findViewById(row).performClick();
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return AppTest.start(cls, intent);
    }
}
