/*
 * Exercises the score screen opened from the first home grid item. Its ViewPager holds term, all,
 * failing and plan pages, reached through the radio buttons and the more popup, and each page is a
 * fragment's PullToRefreshListView. The tests check row texts, the per-student cache files under
 * /HEBEU/SIEE, the detail screen a row opens, and what happens when the server answers an error
 * page or replies after the screen is gone. openFromHome runs before every test, so the helpers
 * work on mActivity.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.brarelor.hebeupreject.activity.InquiryScoreActivity;
import com.brarelor.hebeupreject.activity.MainActivity;
import com.brarelor.hebeupreject.activity.ScoreDetailActivity;
import com.brarelor.hebeupreject.fragment.BaseScoreFragment;
import com.brarelor.hebeupreject.utils.SdCardUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** 查询成绩：主界面 → InquiryScoreActivity，替身里的李明。 */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    /**
     * Set by openFromHome before each test; page, ptr and popup all look things up on it.
     */
    private InquiryScoreActivity mActivity;

    @Before
    public void openFromHome() {
        AppTest.login();
        MainActivity home = AppTest.start(MainActivity.class, null);
        ((GridView) home.findViewById(R.id.id_gridView)).performItemClick(null, 0, 0);
        mActivity = next(home, InquiryScoreActivity.class);
    }

    @Test
    public void pagesRefreshCacheAndDetail() {
        ListView term = page(0);
        // Rows arrive asynchronously, so the test waits for the expected count before comparing
        // texts joined by '|'.
        AppTest.waitFor(() -> rows(term).size() == 2);
        assertEquals("[形势与政策5|学分：|0.5|87|, 计算机网络课程设计|学分：|1|91|]", rows(term).toString());

        // 下拉刷新重新下载并缓存
        File cache = new File(SdCardUtils.createDir("/HEBEU/SIEE"), "theScore" + AppTest.STUDENT);
        // Deleting the cache first means its reappearance proves that the pull downloaded and
        // rewrote it.
        assertTrue(cache.delete());
        View pull = ptr(0);
        long t = SystemClock.uptimeMillis();
        // Drags from y 10 to 600 in 10-pixel steps, with DOWN first and UP last, all at one
        // timestamp.
        for (int y = 10; y <= 600; y += 10) {
            int action = y == 10 ? MotionEvent.ACTION_DOWN : y < 600 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, y, 0));
        }
        AppTest.waitFor(() -> cache.isFile());

        row(term, 0).performClick();
        assertTrue(AppTest.texts(next(mActivity, ScoreDetailActivity.class)).contains(
                "课程名称|形势与政策5(必修)|课程号|1090005|学时|8|学分|0.5|学期|2026-2027(秋)|"));

        // rb1 moves the pager to page 1, which page(1) confirms before returning that page's list.
        mActivity.findViewById(R.id.rb1).performClick();
        ListView all = page(1);
        AppTest.waitFor(() -> rows(all).size() == 11);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.btn_more).getVisibility());

        popup(R.id.fanganCJ);
        ListView plan = page(3);
        AppTest.waitFor(() -> rows(plan).size() == 7);
        assertEquals("高等数学A(上)|课程号：|1010001|学分：|5.5|88|", rows(plan).get(0));
        // Once those pages have loaded, both page caches must hold a JSON array of objects.
        for (String name : new String[]{"allScore", "fanganScore"}) {
            assertTrue(new SdCardUtils().readFile("/HEBEU/SIEE", name + AppTest.STUDENT).startsWith("[{"));
        }
    }

    /** 曾不及格：低于60分（59.5列出，60不列）；尚不及格转为成绩，原因“不及格”。 */
    @Test
    public void failedFilterAndFailedScoreConversion() {
        mActivity.findViewById(R.id.rb1).performClick();
        ListView all = page(1);
        AppTest.waitFor(() -> rows(all).size() == 11);
        // The filter keeps only scores below 60 on the same page: 52 and 59.5 stay, and a score of
        // exactly 60 would not.
        popup(R.id.cengbujige);
        assertEquals("[大学物理A|学分：|4|52|, 线性代数|学分：|2.5|59.5|]", rows(all).toString());
        // allScore lifts the filter without a wait, so all 11 rows are back at once.
        popup(R.id.allScore);
        assertEquals(11, rows(all).size());

        popup(R.id.shangbujige);
        ListView failed = page(2);
        AppTest.waitFor(() -> rows(failed).size() == 1);
        assertEquals("线性代数|学分：|2.5|59.5|", rows(failed).get(0));
        row(failed, 0).performClick();
        String shown = AppTest.texts(next(mActivity, ScoreDetailActivity.class));
        assertTrue(shown, shown.contains("课程号|1010003|") && shown.contains("学分|2.5|")
                && shown.contains("成绩|59.5|") && shown.contains("未通过原因|不及格|"));
    }

    /** 服务器答出错页：与连不上一样提示加载失败 */
    @Test
    public void errorPageIsAFailedLoad() {
        AppTest.answering("<html>500 Internal Server Error</html>");
        try {
            InquiryScoreActivity scores = AppTest.start(InquiryScoreActivity.class, null);
            // The failure message appears in a snackbar, read with the helper in ClassroomTest.
            AppTest.waitFor(() -> "数据加载失败".equals(ClassroomTest.snackbar(scores)));
        } finally {
            // Restores the normal server so later tests are not answered with the error page.
            TestServer.start();
        }
    }

    /** 回复到达前已按返回键离开：不崩溃 */
    @Test
    public void replyAfterLeaving() throws Exception {
        // Port 0 picks a free port; the socket takes the request but never answers it.
        try (ServerSocket silent = new ServerSocket(0)) { // 收下请求，先不回复
            // If no request arrives within 10 seconds, accept throws instead of hanging the test.
            silent.setSoTimeout(10000);
            // Routes the app's HTTP traffic to the silent socket's port.
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            ActivityController<InquiryScoreActivity> controller = Robolectric.buildActivity(InquiryScoreActivity.class).setup();
            controller.get().findViewById(R.id.btn_back).performClick();
            // The screen is fully destroyed before the connection is accepted and closed, so the
            // request fails only after the activity is gone.
            controller.pause().stop().destroy();
            silent.accept().close();
        } finally {
            TestServer.start();
        }
        // Gives the late failure time to reach the app's callback, where a crash would fail the
        // test.
        Thread.sleep(500);
        AppTest.waitFor(() -> true);
    }

    private ListView page(int position) {
        // Guards against reading a page the pager is not showing.
        assertEquals(position, ((ViewPager) mActivity.findViewById(R.id.id_viewPage)).getCurrentItem());
        return ptr(position).getRefreshableView();
    }

    /**
     * FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the tag
     * finds the fragment for a page.
     */
    private PullToRefreshListView ptr(int position) {
        return ((BaseScoreFragment) mActivity.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.id_viewPage + ":" + position)).mListView;
    }

    private void popup(int id) {
        mActivity.findViewById(R.id.btn_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(id).performClick();
    }

    private static View row(ListView list, int position) {
        // Goes through the wrapped adapter so that position 0 is the first score, not a header
        // view.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // A null adapter, before data arrives, yields an empty list instead of an exception.
        for (int i = 0; adapter != null && i < adapter.getWrappedAdapter().getCount(); i++) {
            rows.add(AppTest.texts(row(list, i)));
        }
        return rows;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Asserts that the started intent targets cls, then starts that activity with it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return AppTest.start(cls, intent);
    }
}
