/*
 * Walks the course-selection screens under Robolectric. A test enters from the home grid with
 * fromHome, or starts XuanKeSaveActivity directly with a hand-built Xuanke. It then follows each
 * recorded intent with next() and clicks views found by their text. Selections reach the school
 * server through the proxy that TestServer sets, and get() sends requests the same way outside the
 * app. So each test that selects a course calls drop() in finally, and each test that changes the
 * answer with AppTest.answering ends by calling TestServer.start().
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.activity.MainActivity;
import com.brarelor.hebeupreject.activity.xuanke.XuanKeSaveActivity;
import com.brarelor.hebeupreject.bean.Xuanke;
import com.brarelor.hebeupreject.utils.SdCardUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 选课：主界面 → 选课查询 → 任选课 / 方案课程 / 重修 / 已选课程，对着学校服务器替身。
 * 替身的已选状态在整个测试运行中共享：每个测试只选、删自己用的课程，选了的再删掉。
 */
@RunWith(RobolectricTestRunner.class)
public class XuanKeTest {

    @Before
    public void setUp() {
        // Every test needs a logged-in student, since the selection requests are made for that
        // student.
        AppTest.login();
    }

    /** 任选课：列表、下拉刷新、点课程看上课时间地点、确定（课程已选）、取消 */
    @Test
    public void electives() {
        Activity list = fromHome(R.id.ll_ren_xuan_ke);
        ListView lv = loaded(list, R.id.lv_xuanke);
        String row = rowTexts(lv, "创新创业基础(9010003)");
        assertTrue(row, row.contains("余量：|45|") && row.contains("校区：|东校区|"));

        // The touch events go to the PullToRefreshListView itself, not to its inner ListView,
        // because the pull is handled by the wrapper.
        pull(list.findViewById(R.id.lv_xuanke));
        AppTest.waitFor(() -> "已获取最新数据".equals(ShadowToast.getTextOfLatestToast()));

        Activity save = tap(list, lv, "创新创业基础(9010003)");
        AppTest.waitFor(() -> text(save, R.id.tv_skAddr).equals("东教410"));
        // Compared character for character, including the leading space and the padding between
        // day, periods and weeks.
        assertEquals(" 周6     1-3节    3-10周", text(save, R.id.tv_skzc));
        click(save, "确定");  // 替身数据里学生已选这门课
        AppTest.waitFor(() -> ShadowToast.showedToast("当前课程已选"));
        // Any reply other than success leaves the screen open; only 取消 finishes it.
        assertFalse(save.isFinishing());
        click(save, "取消");
        assertTrue(save.isFinishing());
    }

    /** 方案课程：列表来自 fakxk.asp，确定经 faksv.asp 选课成功后关闭 */
    @Test
    public void planCourses() {
        Activity list = fromHome(R.id.ll_fangan_kecheng);
        ListView lv = loaded(list, R.id.lv_fangan);
        assertTrue(rowTexts(lv, "编译原理(3030201)").contains("王芳"));

        // This is a different course from the one checked above. It is dropped in finally, because
        // the server keeps chosen courses for the whole run and a second selection would answer
        // 课程已选.
        Activity save = tap(list, lv, "人工智能导论(3030202)");
        AppTest.waitFor(() -> text(save, R.id.tv_skAddr).equals("一教310"));
        assertEquals(" 周5     6-7节    1-8周", text(save, R.id.tv_skzc));
        try {
            click(save, "确定");
            AppTest.waitFor(save::isFinishing);
            assertTrue(ShadowToast.showedToast("选课成功"));
        } finally {
            // The section number must match the selected offer, since the delete request matches
            // on both KCH and KXH.
            drop("3030202", "01");
        }
    }

    /** 重修：两项必填，找不到时提示，找到后列表 → 选课 → revamp.asp 重修选课成功后关闭 */
    @Test
    public void retakes() {
        Activity search = fromHome(R.id.ll_chongxiu_ke);
        EditText course = search.findViewById(R.id.et_course_name);
        EditText teacher = search.findViewById(R.id.et_teacher_name);
        click(search, "查找课程");
        AppTest.waitFor(() -> AppTest.texts(search).contains("请输入课程名"));
        course.setText("大学物理");
        click(search, "查找课程");
        AppTest.waitFor(() -> AppTest.texts(search).contains("请输入教师名"));
        // This teacher name matches no retake offer for the course, so the search has no rows and
        // shows a toast instead of opening a list.
        teacher.setText("周红");
        click(search, "查找课程");
        AppTest.waitFor(() -> "没找到该课程".equals(ShadowToast.getTextOfLatestToast()));

        teacher.setText("马骏");
        click(search, "查找课程");
        // A matching search opens a result screen; next() waits for its intent and starts it.
        Activity detail = next(search);
        ListView lv = detail.findViewById(R.id.id_listView);
        // Exactly one offer matches both the course name and the teacher.
        assertEquals(1, lv.getAdapter().getCount());
        Activity save = tap(detail, lv, "大学物理A(1010011)");
        AppTest.waitFor(() -> text(save, R.id.tv_skAddr).equals("主楼301"));
        try {
            click(save, "确定");
            AppTest.waitFor(save::isFinishing);
            assertEquals("重修选课成功", ShadowToast.getTextOfLatestToast());
        } finally {
            drop("1010011", "05");
        }
    }

    /** 已选课程：列表与状态，长按出“删除”并删掉，提示菜单；缓存不占课表的文件 */
    @Test
    public void chosenCourses() {
        get(UrlManager.REN_XUANKE_SAVE + "&KCH=9010004&KXH=02&XQ=2026-2027-2-1");
        // The GET just above selects an elective directly on the server before the list is
        // fetched, so the list the app loads includes it.
        Activity list = fromHome(R.id.ll_xuanke_yet);
        ListView lv = loaded(list, R.id.id_listView);
        assertTrue(rowTexts(lv, "创新创业基础").contains("选中"));
        int count = lv.getAdapter().getCount();
        int pos = shadowOf(lv).findIndexOfItemContainingText("大学生心理健康");
        assertTrue(rowTexts(lv, "大学生心理健康").contains("林晓"));

        // getChildAt takes an index among the views on screen, so the adapter position is shifted
        // by the first visible position.
        View row = lv.getChildAt(pos - lv.getFirstVisiblePosition());
        // The long-click listener is called directly rather than by simulating a long press.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, pos, pos);
        // Robolectric records the last PopupWindow shown in the application; the delete action is
        // looked up in its content view.
        View delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_delete);
        assertEquals("删除", ((TextView) delete).getText().toString());
        delete.performClick();
        AppTest.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count - 1, lv.getAdapter().getCount());
        assertEquals(-1, shadowOf(lv).findIndexOfItemContainingText("大学生心理健康"));

        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_hint));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppTest.texts(dialog.getWindow().getDecorView()).contains("长按可删除课程"));

        SdCardUtils sd = new SdCardUtils();
        // XKZTSM is a key that the chosen-list reply carries and the timetable reply does not, so
        // finding it shows which file received the chosen list.
        assertTrue(sd.readFile("/HEBEU/SIEE", CashFileName.XUANKE_ALREADY).contains("XKZTSM"));
        assertFalse(sd.readFile("/HEBEU/SIEE", CashFileName.TheCourseTable).contains("XKZTSM"));
    }

    /** 规则：XuanKeSaveActivity 读回复——不是选课成功 / 课程已选时，显示最后一个冒号后的文字，界面不关 */
    @Test
    public void saveReplyShowsOtherReasonsAndStays() {
        Xuanke full = new Xuanke();
        full.setKCH("9010002");
        full.setKXH("01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XuanKeSaveActivity.class)
                .putExtra("xuanke", full)
                .putExtra("url", UrlManager.REN_XUANKE_SAVE + "&KCH=9010002&KXH=01&XQ=2026-2027-2-1");
        // The Xuanke holds only KCH and KXH. The url extra sends the selection for an offer with
        // no seats left, so the server's refusal must show as a toast.
        XuanKeSaveActivity save = AppTest.start(XuanKeSaveActivity.class, intent);
        click(save, "确定");  // 中国传统文化 余量为 0
        AppTest.waitFor(() -> "课程余量不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(save.isFinishing());
    }

    /** 规则：课程自带的 SKXQ 为空时显示查到的时间地点；查到空列表时只显示课程信息；出错页时关掉加载框 */
    @Test
    public void saveScreenScheduleLine() {
        Xuanke course = new Xuanke();
        course.setKCH("9010003");
        course.setKXH("01");
        course.setKCM("创新创业基础");
        // An empty SKXQ makes the screen request the time and place from the server, as the
        // address text below shows.
        course.setSKXQ("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XuanKeSaveActivity.class).putExtra("xuanke", course);
        XuanKeSaveActivity save = AppTest.start(XuanKeSaveActivity.class, intent);
        AppTest.waitFor(() -> text(save, R.id.tv_skAddr).equals("东教410"));
        assertEquals(" 周6     1-3节    3-10周", text(save, R.id.tv_skzc));

        // An empty JSON array answers the time-and-place request with no rows, so only the fields
        // from the Xuanke itself (tv_name) are filled.
        AppTest.answering("[]");
        try {
            XuanKeSaveActivity none = AppTest.start(XuanKeSaveActivity.class, intent);
            AppTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("创新创业基础", text(none, R.id.tv_name));
            assertEquals("", text(none, R.id.tv_skAddr));
            // An error page must also dismiss the loading dialog. The wait below only ends once no
            // dialog is showing.
            AppTest.answering("<html>500 Internal Server Error</html>");
            AppTest.start(XuanKeSaveActivity.class, intent);
            AppTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            TestServer.start();
        }
    }

    // ------------------------------------------------------------------ helpers

    /** 主界面点“选课查询”，再点选课界面的一行，返回打开的界面 */
    private static Activity fromHome(int rowId) {
        MainActivity home = AppTest.start(MainActivity.class, null);
        GridView grid = home.findViewById(R.id.id_gridView);
        // The grid item is found by its label text, not by position.
        shadowOf(grid).clickFirstItemContainingText("选课查询");
        Activity menu = next(home);
        menu.findViewById(rowId).performClick();
        return next(menu);
    }

    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) {
        // A one-element array lets the lambda store the intent it finds. waitFor polls until an
        // intent has been recorded.
        Intent[] intent = new Intent[1];
        AppTest.waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            // Class.forName returns Class<?>, so the cast is unchecked, which the annotation above
            // silences.
            return AppTest.start((Class<Activity>) Class.forName(intent[0].getComponent().getClassName()), intent[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** 等下拉列表的数据到达，返回里面的 ListView */
    private static ListView loaded(Activity activity, int id) {
        ListView lv = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        AppTest.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        // populateItems lays out the rows so that findItemContainingText and
        // clickFirstItemContainingText can see them.
        shadowOf(lv).populateItems();
        return lv;
    }

    private static String rowTexts(ListView lv, String text) {
        return AppTest.texts(shadowOf(lv).findItemContainingText(text));
    }

    private static Activity tap(Activity list, ListView lv, String text) {
        shadowOf(lv).clickFirstItemContainingText(text);
        return next(list);
    }

    /** 像手指一样从列表顶端往下拉再松开 */
    private static void pull(View view) {
        // All events share one down time. The pointer moves down from y=20 to y=1000 in 10-pixel
        // steps before release.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        for (int y = 20; y <= 1000; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 1000, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 点界面上写着该文字的控件 */
    private static void click(Activity activity, String label) {
        // The label is the assertion message, so a failure names the text that was not found.
        assertTrue(label, clickIn(activity.getWindow().getDecorView(), label));
    }

    private static boolean clickIn(View view, String label) {
        // contentEquals compares the label with the view's CharSequence, which may be styled text,
        // without converting it.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            // The search is depth-first and the first match ends it. If that view has no click
            // listener, performClick returns false, and the search then goes on to the following
            // siblings.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickIn(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 替身上退掉本测试选的课（经代理） */
    private static void drop(String kch, String kxh) {
        get(UrlManager.DELETE_COURSE + "&KCH=" + kch + "&KXH=" + kxh + "&XQ=2026-2027-2-1");
    }

    /**
     * The URL targets the school's host, so with http.proxyHost set the request reaches the
     * running server.
     */
    private static String get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // The \A delimiter makes the whole body one token; an empty body has no token and
            // gives "".
            try (java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (java.io.IOException e) {
            // I/O failures become AssertionError so the calling test fails without declaring
            // exceptions.
            throw new AssertionError(e);
        }
    }
}
