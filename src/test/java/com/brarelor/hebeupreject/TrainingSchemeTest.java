/*
 * Opens the training-plan screen from the home grid and checks each plan row's status text, text
 * colour and row background. It then pulls the list down with the connection broken and expects a
 * failure toast while the list is refilled with the same 12 rows.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarelor.hebeupreject.activity.TeachingActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** 培养方案：课程的完成情况（文字、颜色），下拉刷新，服务器不可用时用缓存。 */
@RunWith(RobolectricTestRunner.class)
public class TrainingSchemeTest {

    @Test
    public void statusRefreshAndCache() throws Exception {
        AppTest.login();
        TeachingActivity screen = AppTest.fromHome(2, TeachingActivity.class);
        PullToRefreshListView ptr = screen.findViewById(R.id.id_listView);
        ListView lv = ptr.getRefreshableView();
        AppTest.waitFor(() -> lv.getAdapter() != null);
        assertEquals(12, plan(lv).getCount());
        check(lv, "大学物理A", "已通过", screen.getColor(R.color.colorPrimaryDark), R.color.pass);
        check(lv, "线性代数", "未通过", Color.RED, R.color.unpass);
        // A course not yet taken shares the pass background but has blue text, so only the text
        // colour tells it apart from a passed one.
        check(lv, "编译原理", "未修读", Color.BLUE, R.color.pass);

        // The current adapter is kept so the wait below can tell when a new one has been set after
        // the failed refresh.
        ListAdapter before = plan(lv);
        AppTest.deadProxy();
        try {
            // 下拉再松开
            ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 20, 0));
            // The pointer moves from y=40 to y=600 in 20-pixel steps. That is far enough for the
            // release to start a refresh, as isRefreshing confirms right after.
            for (int y = 40; y <= 600; y += 20) {
                ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, y, 0));
            }
            ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 600, 0));
            assertTrue(ptr.isRefreshing());
            AppTest.waitFor(() -> plan(lv) != before && !ptr.isRefreshing());
        } finally {
            TestServer.start();
        }
        assertEquals("获取最新数据失败", ShadowToast.getTextOfLatestToast());
        // The new adapter still holds 12 rows, so a failed refresh refills the list from saved
        // data rather than emptying it.
        assertEquals(12, plan(lv).getCount());
    }

    private static ListAdapter plan(ListView lv) {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    private static void check(ListView lv, String course, String status, int color, int background) {
        int i = 0;
        View row;
        // Rows are built one by one with getView until one contains the course between '|' marks,
        // so a name inside a longer name does not match. There is no bound, so the course must be
        // in the list.
        while (!AppTest.texts(row = plan(lv).getView(i, null, lv)).contains("|" + course + "|")) {
            i++;
        }
        TextView tv = row.findViewById(R.id.tv_status);
        assertEquals(status, tv.getText().toString());
        assertEquals(color, tv.getCurrentTextColor());
        // The row background is expected to be a ColorDrawable; any other drawable fails the cast.
        assertEquals(lv.getContext().getColor(background), ((ColorDrawable) row.getBackground()).getColor());
    }
}
