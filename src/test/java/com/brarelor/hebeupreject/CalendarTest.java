/*
 * Robolectric tests of the calendar screen opened from home cell 10: it must store the term start
 * date read from the school page, show today's date, and derive the week and day of term from that
 * start. The second test answers every request with a page holding a longer date to check the
 * whole date string is read. Tapping either row must open InformDetailActivity loading a fixed
 * page.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.brarelor.hebeupreject.activity.CalendarActivity;
import com.brarelor.hebeupreject.activity.InformDetailActivity;
import com.brarelor.hebeupreject.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Locale;

/**
 * 校历（主界面“校历查询”）：今天的日期、开学第几周第几天、校历和作息时间表两行。
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Test
    public void calendarFromHomeGrid() {
        Context context = AppTest.login();
        MainActivity home = AppTest.start(MainActivity.class, null);
        GridView grid = (GridView) home.findViewById(R.id.id_gridView);
        // Index 10 is the calendar cell in MainActivity's arrays.
        grid.performItemClick(grid.getChildAt(10), 10, 10);
        CalendarActivity calendar = AppTest.start(CalendarActivity.class, shadowOf(home).getNextStartedActivity());
        TextView week = (TextView) calendar.findViewById(R.id.tv_read_score);
        // The week field fills only after the network reply, so the test waits for non-empty text.
        AppTest.waitFor(() -> week.length() > 0);

        // 开学时间从学校主页读出并记下；第几天从开学当天的1数起
        assertEquals("9/07/2026", context.getSharedPreferences("kaixueshijian", 0).getString("kaixueshijian", ""));
        // Day counts from 1: the start day itself gives 0 + 1 = 1.
        long day = ChronoUnit.DAYS.between(LocalDate.of(2026, 9, 7), LocalDate.now()) + 1;
        // Locale.CHINA gives the Chinese date and weekday text the screen is expected to show.
        String today = new SimpleDateFormat("yyyy年MM月dd日 E", Locale.CHINA).format(new Date());
        assertEquals(today, text(calendar, R.id.tv_current_time));
        // Week is (day + 6) / 7, the ceiling of day / 7: days 1 to 7 give week 1, day 8 gives (8 +
        // 6) / 7 = 2.
        assertEquals(String.valueOf((day + 6) / 7), week.getText().toString());
        assertEquals(String.valueOf(day), text(calendar, R.id.tv_day));

        calendar.findViewById(R.id.rl_calender).performClick();
        assertEquals("http://203.0.113.20:8030/xiaoli2016.htm", shownUrl(calendar));
        calendar.findViewById(R.id.rl_zuoxi).performClick();
        assertEquals("http://203.0.113.20:8030/zxsjb.htm", shownUrl(calendar));
    }

    /** 学校主页上的开学日期不是9个字符（10/12/2026）：整个读出 */
    @Test
    public void startDateOfAnyLength() {
        Context context = AppTest.login();
        // Every request now gets this body, so the start date can only come from it.
        AppTest.answering("<script>var urodz= new Date(\"10/12/2026\");</script>");
        try {
            CalendarActivity calendar = AppTest.start(CalendarActivity.class, null);
            AppTest.waitFor(() -> text(calendar, R.id.tv_day).length() > 0);
            assertEquals("10/12/2026", context.getSharedPreferences("kaixueshijian", 0).getString("kaixueshijian", ""));
            long day = ChronoUnit.DAYS.between(LocalDate.of(2026, 10, 12), LocalDate.now()) + 1;
            assertEquals(String.valueOf(day), text(calendar, R.id.tv_day));
        } finally {
            // Restores TestServer even on failure, so later tests are not left with this answering
            // server.
            TestServer.start();
        }
    }

    /** 刚打开的界面须是网页详情，返回它的 WebView 载入的地址 */
    private static String shownUrl(CalendarActivity calendar) {
        // Removes the started intent, so each call checks only the screen opened by the click just
        // before it.
        Intent next = shadowOf(calendar).getNextStartedActivity();
        assertEquals(InformDetailActivity.class.getName(), next.getComponent().getClassName());
        InformDetailActivity detail = AppTest.start(InformDetailActivity.class, next);
        // The shadow records the last URL passed to loadUrl without loading any real page.
        return shadowOf((WebView) detail.findViewById(R.id.id_webView)).getLastLoadedUrl();
    }

    private static String text(CalendarActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
