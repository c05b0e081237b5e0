/*
 * Drives the timetable screens under Robolectric and checks them against the school server that
 * TestServer starts. Each test first stores a term start date with startTerm, so the week the
 * screen shows depends only on how many days ago that date lies. The tests then open
 * CourseTableActivity and read three things: the week grid's Buttons, the day pages in the
 * ViewPager, and the per-student cache file that cache() reads. Tests that break the connection
 * end with TestServer.start() in a finally block, which sets http.proxyHost and http.proxyPort
 * back to the running server for the code that follows.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.brarelor.hebeupreject.activity.CourseDetailActivity;
import com.brarelor.hebeupreject.activity.CourseTableActivity;
import com.brarelor.hebeupreject.activity.MainActivity;
import com.brarelor.hebeupreject.activity.TheTermCorseActivity;
import com.brarelor.hebeupreject.utils.SdCardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * 课表（主界面菜单“课表”）：开学时间、本周课程、周课表、日课表、详情、整学期课表、出错重载、缓存。
 */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    @Test
    public void timetableFromHomeMenu() {
        AppTest.login();
        // The start day itself is day 1, so a start 17 days back makes today day 18, which lies in
        // week 3 (days 15 to 21).
        startTerm(17); // 第18天：第3周
        MainActivity home = AppTest.start(MainActivity.class, null);
        shadowOf(home).clickMenuItem(R.id.action_course_table);
        // Robolectric only records the intent from the menu click and does not launch it, so the
        // test starts CourseTableActivity itself and reuses this intent for the second opening
        // below.
        Intent intent = shadowOf(home).getNextStartedActivity();

        // 服务器连不上：显示错误面板；连上后“重新加载”
        AppTest.deadProxy();
        CourseTableActivity table = AppTest.start(CourseTableActivity.class, intent);
        View error = table.findViewById(R.id.id_load_error);
        AppTest.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The proxy has to point at the running server again before btn_reply is clicked, or the
        // reload would fail the same way.
        TestServer.start();
        table.findViewById(R.id.btn_reply).performClick();
        // Waiting on the cache file rather than the grid shows that the reloaded reply was also
        // written to disk, which the offline reopening at the end depends on.
        AppTest.waitFor(() -> cache().contains("操作系统"));
        AppTest.waitFor(() -> true); // 再排版一次

        assertEquals(View.GONE, error.getVisibility());
        // 周课表：格子 btn_<SKXQ>_<SKJC>；第3周有软件工程（1-12周）
        assertEquals("操作系统\n主楼301\n赵丽* ", text(table, R.id.btn_1_1));
        assertTrue(text(table, R.id.btn_4_1).startsWith("软件工程"));
        // 日课表：打开时是今天那页；点星期一，点一行打开详情
        assertEquals(LocalDate.now().getDayOfWeek().getValue() - 1,
                ((ViewPager) table.findViewById(R.id.viewPager)).getCurrentItem());
        // The pager was just checked to open on today's index: Monday gives 1 - 1 = 0 and Sunday 7
        // - 1 = 6. Tapping tv_1 moves it to Monday on whatever weekday the test runs.
        table.findViewById(R.id.tv_1).performClick();
        AppTest.waitFor(() -> true); // 再排版一次
        // The adapter's pages are not read here; dayPage picks the ListView actually on screen.
        ListView monday = dayPage(table);
        assertEquals("1 - 2|操作系统|教室：主楼301|时间：1-16周|教师：赵丽* |", AppTest.texts(monday));
        monday.performItemClick(monday.getChildAt(0), 0, 0);
        Intent next = shadowOf(table).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        String detail = AppTest.texts(AppTest.start(CourseDetailActivity.class, next));
        assertTrue(detail, detail.contains("操作系统|地点：|主校区主楼 主楼301|教师：|赵丽* |节次：|1-2节|周次：|1-16周|"));
        // 整学期课表：每门课都在
        table.findViewById(R.id.btn_the_term_corse).performClick();
        next = shadowOf(table).getNextStartedActivity();
        TheTermCorseActivity term = AppTest.start(TheTermCorseActivity.class, next);
        assertTrue(text(term, R.id.btn_4_1).startsWith("软件工程"));
        // Unlike the week grid, the term grid also shows courses outside the current week. In week
        // 3 this cell's course (weeks 13-16, per onlyThisWeeksCoursesAreShown) still appears.
        assertTrue(text(term, R.id.btn_4_10).startsWith("形势与政策5"));

        // 再次打开：服务器连不上也从缓存显示
        AppTest.deadProxy();
        try {
            // Starts from the same menu intent with the connection broken, so only the cache
            // written by the earlier reload can fill btn_1_1.
            CourseTableActivity again = AppTest.start(CourseTableActivity.class, intent);
            AppTest.waitFor(() -> text(again, R.id.btn_1_1).startsWith("操作系统"));
            assertEquals(View.GONE, again.findViewById(R.id.id_load_error).getVisibility());
        } finally {
            TestServer.start();
        }
    }

    /** 开学当天是第1周第1天，每满7天进一周：第56天仍是第8周，第57天是第9周（计算机网络实验 9-18周）。 */
    @Test
    public void weekOfTermCountsFromTheStartDay() {
        AppTest.login();
        // The day number is daysAgo + 1. For 55 that is day 56: exactly 8 full weeks, so still
        // week 8, and the lab is absent. For 56 it is day 57, the first day of week 9.
        assertFalse(text(open(55), R.id.btn_5_8).startsWith("计算机网络实验"));
        assertTrue(text(open(56), R.id.btn_5_8).startsWith("计算机网络实验"));
    }

    /** 只显示 SKZC 第“本周”位为 '1' 的课：第12周有软件工程（1-12周），没有形势与政策5（13-16周）。 */
    @Test
    public void onlyThisWeeksCoursesAreShown() {
        AppTest.login();
        // Day 78 is 11 full weeks plus 1 day, so week 12. That is the last week of the course in
        // btn_4_1 and before the weeks of the course in btn_4_10.
        CourseTableActivity table = open(77);
        assertTrue(text(table, R.id.btn_4_1).startsWith("软件工程"));
        assertEquals("", text(table, R.id.btn_4_10));
        assertTrue(text(table, R.id.btn_1_1).startsWith("操作系统"));
    }

    /** 服务器答出错页：主页上找不到开学时间、课表不是课表，都显示加载失败，不记下；开学前打开：不一直显示加载框 */
    @Test
    public void errorPagesOrBeforeTheTerm() {
        AppTest.login();
        AppTest.answering("<html>系统维护中</html>");
        try {
            CourseTableActivity table = AppTest.start(CourseTableActivity.class, null);
            View error = table.findViewById(R.id.id_load_error);
            AppTest.waitFor(() -> error.getVisibility() == View.VISIBLE);
            // A failed load must also dismiss the loading dialog; it must not stay up over the
            // error panel.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("", table.getSharedPreferences("kaixueshijian", 0).getString("kaixueshijian", ""));
            // With a start date now stored, this second screen covers the case where the timetable
            // reply itself is the error page, after the first screen covered the home page.
            startTerm(17);
            CourseTableActivity noCourses = AppTest.start(CourseTableActivity.class, null);
            AppTest.waitFor(() -> noCourses.findViewById(R.id.id_load_error).getVisibility() == View.VISIBLE);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("", cache());
        } finally {
            TestServer.start();
        }
        // A start three days in the future. The dialog is checked right after start, without
        // waiting, so it must not be left showing.
        startTerm(-3);
        AppTest.start(CourseTableActivity.class, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** 日课表的视图重建（如页面移出后再回来）后，仍有七天的页 */
    @Test
    public void dayPagesSurviveARebuiltView() {
        AppTest.login();
        CourseTableActivity table = open(17);
        FragmentManager fm = table.getSupportFragmentManager();
        Fragment day = fm.getFragments().get(0); // 第0页：日课表
        // commitNow runs each transaction at once. Detaching destroys the fragment's view and
        // re-attaching builds a new one, whose ViewPager must again get a seven-page adapter.
        fm.beginTransaction().detach(day).commitNow();
        fm.beginTransaction().attach(day).commitNow();
        ViewPager pager = day.getView().findViewById(R.id.viewPager);
        assertEquals(7, pager.getAdapter().getCount());
    }

    /** 开学时间记为 daysAgo 天前，打开课表并等课程显示 */
    private static CourseTableActivity open(int daysAgo) {
        startTerm(daysAgo);
        CourseTableActivity table = AppTest.start(CourseTableActivity.class, null);
        // Waiting on btn_1_1 works only because its course runs weeks 1-16, which covers weeks 3,
        // 8, 9 and 12 used by the callers.
        AppTest.waitFor(() -> text(table, R.id.btn_1_1).length() > 0);
        return table;
    }

    /** 记下开学时间为 daysAgo 天前（M/D/YYYY） */
    private static void startTerm(int daysAgo) {
        LocalDate start = LocalDate.now().minusDays(daysAgo);
        // Month and day are written without leading zeros. commit() writes synchronously, so the
        // value is stored before the activity that reads it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("kaixueshijian", 0).edit().putString("kaixueshijian",
                start.getMonthValue() + "/" + start.getDayOfMonth() + "/" + start.getYear()).commit();
    }

    /** 日课表当前页（ViewPager 里位于最左的那个 ListView） */
    private static ListView dayPage(android.app.Activity activity) {
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager keeps neighbouring pages as children laid out side by side; the one whose
            // left edge equals the current scroll offset is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ListView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no day page shown");
    }

    private static String text(android.app.Activity activity, int id) {
        // Grid cells are Buttons; an id of another view type throws ClassCastException here.
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    private static String cache() {
        // The file name ends with the student number. errorPagesOrBeforeTheTerm expects "" from
        // this when nothing was cached.
        return new SdCardUtils().readFile("/HEBEU/SIEE", "courseTable" + AppTest.STUDENT);
    }
}
