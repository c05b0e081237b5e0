/*
 * Checks the personal information screen opened from home grid item 7. It covers rows loaded from
 * the server, and a per-student cache in the "user" shared preferences that later opens show
 * first. It also covers the reload bar, shown when there is neither a cache nor a connection. rows
 * flattens the list into one string for comparison with ROWS.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.brarelor.hebeupreject.activity.StudentInfoActivity;
import com.brarelor.hebeupreject.utils.SdCardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** 个人信息：主界面 → StudentInfoActivity；缓存 uInfo<学号> 下次先显示，无可显示时“重新加载”。 */
@RunWith(RobolectricTestRunner.class)
public class StudentInfoTest {
    /**
     * Expected list content: each row's texts joined by '|', with an empty divider row written as
     * "—|".
     */
    private static final String ROWS = "姓名|李明|英文名|Li Ming|性别|男|生日|2005-03-12|民族|汉族|"
            + "学生类别|普通本科生|学号|2023010101|身份证号|130402200503120011|高考考生号|23130402150123|—|"
            + "校区|主校区|学院|信息与电气工程学院|系所|计算机科学与技术|班级|计科2301|年级|2023级|—|"
            + "政治面貌|共青团员|是否有学籍|是|是否有国家学籍|是|预计毕业时间|2027-07-01|—|";

    @Test
    public void rowsCacheAndReload() throws Exception {
        Context context = AppTest.login();
        SharedPreferences user = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        StudentInfoActivity info = open();
        AppTest.waitFor(() -> ROWS.equals(rows(info)));
        assertEquals(View.GONE, info.findViewById(R.id.ll_reload).getVisibility());
        // 身份证号等只缓存在应用私有的存储里，不写到外部存储
        assertTrue(user.getString("uInfo" + AppTest.STUDENT, "").contains("130402200503120011"));
        // The info is cached under "uInfo" plus the student number in private preferences, and no
        // file of that name may exist in the external cache directory.
        assertFalse(new File(SdCardUtils.createDir("/HEBEU/SIEE"), "uInfo" + AppTest.STUDENT).exists());

        // 服务器答出错页：仍显示缓存，缓存不被覆盖
        AppTest.answering("<html>500 Internal Server Error</html>");
        try {
            StudentInfoActivity bad = open();
            AppTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // After an error page, the screen still shows the cached rows.
            assertEquals(ROWS, rows(bad));
        } finally {
            TestServer.start();
        }

        AppTest.deadProxy();
        try {
            // 连不上：先显示缓存
            assertEquals(ROWS, rows(open()));
            // The cached rows were already shown before the failed request finished; this waits
            // for that failure to close the dialog.
            AppTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // 没有缓存也连不上：“重新加载”，连上后点它
            user.edit().remove("uInfo" + AppTest.STUDENT).commit();
            // The cache was removed with commit, which writes synchronously, so this open finds
            // none.
            StudentInfoActivity empty = open();
            AppTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("", rows(empty));
            assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_reload).getVisibility());
            // Restarting the server before the click lets the reload succeed.
            TestServer.start();
            empty.findViewById(R.id.btn_reply).performClick();
            AppTest.waitFor(() -> ROWS.equals(rows(empty)));
        } finally {
            TestServer.start();
        }
    }

    private static StudentInfoActivity open() {
        return AppTest.fromHome(7, StudentInfoActivity.class);
    }

    /** 各行文字，分界行记为“—|” */
    private static String rows(StudentInfoActivity info) {
        ListView list = info.findViewById(R.id.id_listView);
        StringBuilder sb = new StringBuilder();
        // A null adapter yields an empty string.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            String row = AppTest.texts(list.getAdapter().getView(i, null, list));
            sb.append(row.isEmpty() ? "—|" : row);
        }
        return sb.toString();
    }
}
