/*
 * Drives the notices screen under Robolectric. A pull on the empty list loads the notices. The
 * splash screen then writes the same list to the "inform" cache file, and a fresh notices screen
 * must show it from that cache. Clicking a row must open the detail screen for that notice's id. A
 * second test seeds the cache directly to check which rows carry the new marker. All reads go
 * through the ListView inside the PullToRefreshListView and skip header and footer positions.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarelor.hebeupreject.activity.InformActivity;
import com.brarelor.hebeupreject.activity.InformDetailActivity;
import com.brarelor.hebeupreject.activity.SplashActivity;
import com.brarelor.hebeupreject.bean.Inform;
import com.brarelor.hebeupreject.utils.SdCardUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * 学校通知：启动图缓存的列表、下拉刷新、“新”标记、打开通知。
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    /**
     * Reads and seeds the "inform" file under /HEBEU/SIEE, which the notices and splash screens
     * share as a cache.
     */
    private final SdCardUtils mSd = new SdCardUtils();

    @Test
    public void pullsShowsTheSplashCacheAndOpensANotice() {
        AppTest.login();
        final InformActivity empty = open();
        // Nothing is cached yet, so the empty view must be showing before any pull.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_emptyView).getVisibility());
        pull(empty);
        // The adapter count includes header and footer views, so this waits for real rows rather
        // than an exact number.
        AppTest.waitFor(() -> list(empty).getAdapter().getCount() > 2);
        String all = ids(empty);
        assertEquals("1093|1092|1091|1090|1089|1088|1087|1086|", all);

        AppTest.start(SplashActivity.class, null);
        // Starting the splash screen is what fills the cache file; opening the notices screen
        // before the file has content would show nothing.
        AppTest.waitFor(() -> !mSd.readFile("/HEBEU/SIEE", "inform").isEmpty());
        InformActivity a = open();
        assertEquals(all, ids(a));
        ListView lv = list(a);
        // Adapter positions include headers, so header count + 2 is the third notice. That is
        // newsid 1091 in the list above, and the detail page's URL must carry it.
        lv.performItemClick(null, lv.getHeaderViewsCount() + 2, 2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InformDetailActivity.class.getName(), next.getComponent().getClassName());
        InformDetailActivity detail = AppTest.start(InformDetailActivity.class, next);
        assertEquals("http://202.206.161.173/info/view.asp?newsid=1091",
                shadowOf((WebView) detail.findViewById(R.id.id_webView)).getLastLoadedUrl());
    }

    /** 规则：近三天（今天起往前 3 天）的通知带“新”标记，更早的没有。 */
    @Test
    public void onlyNoticesOfTheLastThreeDaysAreMarkedNew() {
        AppTest.login();
        // The notices are dated 0, 3 and 4 days ago: the first two fall inside the three-day
        // window and the third just outside it.
        mSd.writeData("/HEBEU/SIEE", "inform", "[" + item(1, 0) + "," + item(2, 3) + "," + item(3, 4) + "]");
        InformActivity a = open();
        ListView lv = list(a);
        int h = lv.getHeaderViewsCount();
        View today = lv.getAdapter().getView(h, null, lv);
        // The time column shows only the date part of ntime, in the same form daysAgo produces.
        assertEquals(daysAgo(0), ((TextView) today.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.VISIBLE, today.findViewById(R.id.iv_new).getVisibility());
        assertEquals(View.VISIBLE, lv.getAdapter().getView(h + 1, null, lv).findViewById(R.id.iv_new).getVisibility());
        assertEquals(View.GONE, lv.getAdapter().getView(h + 2, null, lv).findViewById(R.id.iv_new).getVisibility());
    }

    private static String item(int id, int daysAgo) {
        // Builds one notice as JSON with ntime fixed at 08:00:00 on the given day; item(2, 3) is
        // notice 2 dated three days before today.
        return "{\"newsid\":" + id + ",\"topic\":\"通知" + id + "\",\"ntime\":\"" + daysAgo(daysAgo)
                + " 08:00:00\",\"keys\":\"测试\"}";
    }

    private static String daysAgo(int n) {
        // Counts back from the device clock. Calendar months are zero-based, so 1 is added, and
        // month and day are padded to two digits.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -n);
        return String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static InformActivity open() {
        return AppTest.fromHome(11, InformActivity.class); // 学校通知
    }

    private static ListView list(InformActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.id_listView)).getRefreshableView();
    }

    private static String ids(InformActivity a) {
        ListView lv = list(a);
        StringBuilder sb = new StringBuilder();
        // Stops before the footer positions so that only Inform items are cast; every id is
        // followed by '|', leaving a trailing separator.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            sb.append(((Inform) lv.getAdapter().getItem(i)).getNewsid()).append('|');
        }
        return sb.toString();
    }

    /** 手指按住列表向下拉再松开 */
    private static void pull(InformActivity a) {
        View v = a.findViewById(R.id.id_listView);
        // Every event shares one timestamp. The drag runs from y 50 down to 460 in 10-pixel steps,
        // with DOWN first, UP last and MOVE in between.
        long t = SystemClock.uptimeMillis();
        for (int y = 50; y <= 460; y += 10) {
            int action = y == 50 ? MotionEvent.ACTION_DOWN : y == 460 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
        }
        // Runs the queued main-thread work so the refresh started by the release is under way
        // before the caller waits for rows.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
