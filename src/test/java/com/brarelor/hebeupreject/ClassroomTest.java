/*
 * Covers free-classroom search: spinners for campus, building, week, weekday and period, the
 * per-campus cache files under /HEBEU/SIEE, and the update-data flow. The helpers work on the view
 * tree: select picks a spinner entry by its text, click finds a TextView by its exact text, and
 * snackbar reads the newest snackbar message, and these idle the main looper so the screen's
 * handlers run before the test looks. The cache files are written and read with SdCardUtils, so a
 * test can plant rows, empty a campus file, or check that a failed fetch stored nothing.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarelor.hebeupreject.activity.InquiryClassActivity;
import com.brarelor.hebeupreject.utils.SdCardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 查询教室：校区、教学楼、周次、星期、节次；按校区缓存；更新数据。
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTest {
    private static final String DIR = "/HEBEU/SIEE";
    private final SdCardUtils mSd = new SdCardUtils();

    @Test
    public void findsFreeRoomsCachesTheCampusAndUpdatesAnother() {
        AppTest.login();
        final InquiryClassActivity a = open();
        click(a, "查询");
        // With no campus chosen, searching stops at a snackbar prompt; choosing a campus then
        // fills the building spinner.
        assertEquals("请选择校区", snackbar(a));
        select(a, R.id.sp_xiaoqu, "主校区");
        assertEquals("第一教学楼", ((Spinner) a.findViewById(R.id.sp_jxl)).getAdapter().getItem(2));
        click(a, "查询");
        assertEquals("请选择教学楼", snackbar(a));
        // Week 1, weekday 1, period 1 in 主楼; with the two busy rooms named below, 203 and 508
        // remain.
        query(a, "主楼", "1", "1", "1");
        AppTest.waitFor(() -> rooms(a).length() > 0);
        // 主楼101、主楼301 第1周星期一第1节有课
        assertEquals("主楼203,主楼508,", rooms(a));
        // The main-campus cache holds every building of that campus, not only the one searched, so
        // a room of 第一教学楼 is in it too.
        assertTrue(mSd.readFile(DIR, "jiaoshi100").contains("一教205"));

        // Emptying the file first means the wait below can only pass once the update has fetched
        // and rewritten it.
        mSd.writeData(DIR, "jiaoshi106", "[]");
        update(a, 1); // 东校区
        AppTest.waitFor(() -> mSd.readFile(DIR, "jiaoshi106").contains("东教201"));
        // 不点校区直接“继续”：更新勾着的主校区
        mSd.writeData(DIR, "jiaoshi100", "[]");
        update(a, -1);
        AppTest.waitFor(() -> mSd.readFile(DIR, "jiaoshi100").contains("一教205"));
    }

    /** 更新数据 → 是 → 是 → 点第 campus 个校区（-1：不点）→ 继续 */
    private static void update(Activity a, int campus) {
        click(a, "更新数据");
        // Called for its looper idle, so the snackbar and its action button exist before the
        // lookup.
        snackbar(a);
        ((View) a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action)).performClick();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The first confirm dialog must be handled first so that the campus list dialog becomes
        // the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A negative campus leaves the list alone, so whichever campus is already checked gets
        // updated.
        if (campus >= 0) {
            dialog.getListView().performItemClick(null, campus, campus);
        }
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /** 规则：该楼在所选周次、星期、节次没有课的教室，按名称中的数字排序；没有则显示空视图。 */
    @Test
    public void freeRoomsAreThoseWithoutAClassSortedByNumber() {
        AppTest.login();
        // Worked through for week 2, weekday 3, period 5: 主楼101 has weeks "10" (second character
        // 0, free), 主楼30 is in period 3, and 主楼9 is on weekday 4. 主楼12 has "01" at that slot, so
        // it counts as busy even though its other row "00" is free. The expected list only holds
        // if one busy row excludes a room and a '0' in the second SKZC character means no class in
        // week 2.
        mSd.writeData(DIR, "jiaoshi100", "[" + row("主楼", "主楼101", "10", "3", "5")
                + "," + row("主楼", "主楼30", "11", "3", "3") + "," + row("主楼", "主楼12", "01", "3", "5")
                + "," + row("主楼", "主楼12", "00", "1", "1") + "," + row("主楼", "主楼9", "11", "4", "5")
                + "," + row("第一教学楼", "一教7", "00", "3", "5") + "," + row("第二教学楼", "二教1", "11", "3", "5") + "]");
        InquiryClassActivity a = open();
        query(a, "主楼", "2", "3", "5");
        // Sorted by the number inside the name, 9 before 30 before 101; a plain text sort would
        // put 101 first.
        assertEquals("主楼9,主楼30,主楼101,", rooms(a));
        query(a, "第二教学楼", "2", "3", "5");
        // 二教1 is that building's only room and is busy at this slot, so the grid is empty and the
        // empty view shows.
        assertEquals("", rooms(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_emptyView).getVisibility());

        // 名称里没有数字的教室排在有编号的之后（32间，排序要合并时也不出错）
        StringBuilder many = new StringBuilder("[");
        // Every sixth index gives a name without digits, 报告厅A to 报告厅F for i = 0, 6, …, 30. The
        // rest get 100 + i*37 mod 100, which scatters them: i = 19 gives 103, i = 11 gives 107, i
        // = 3 gives 111, and i = 27 gives 199. All weeks are "00", so all 32 rooms are free.
        for (int i = 0; i < 32; i++) {
            many.append(i == 0 ? "" : ",").append(row("主楼", i % 6 == 0 ? "报告厅" + (char) ('A' + i / 6)
                    : "主楼" + (i * 37 % 100 + 100), "00", "1", "1"));
        }
        mSd.writeData(DIR, "jiaoshi100", many.append("]").toString());
        query(a, "主楼", "2", "3", "5");
        assertTrue(rooms(a), rooms(a).startsWith("主楼103,主楼107,主楼111,"));
        assertTrue(rooms(a), rooms(a).endsWith("主楼199,报告厅A,报告厅B,报告厅C,报告厅D,报告厅E,报告厅F,"));

        // 服务器答出错页：提示失败，不缓存
        AppTest.answering("<html>500 Internal Server Error</html>");
        try {
            // Switching to 东校区 makes the screen ask the server, which now answers with the error
            // page.
            select(a, R.id.sp_xiaoqu, "东校区");
            select(a, R.id.sp_jxl, "东区教学楼");
            click(a, "查询");
            AppTest.waitFor(() -> "获取诗数据失败".equals(snackbar(a)));
            // An empty read shows the error page was not stored as the cache for that campus.
            assertEquals("", mSd.readFile(DIR, "jiaoshi106"));
        } finally {
            TestServer.start();
        }
    }

    private static String row(String jxl, String room, String weeks, String xq, String jc) {
        // Builds one main-campus record; JASH and JASM both hold the room name, and SKZC, XQ and
        // KSJC hold the week flags, weekday and period that the week, weekday and period spinners
        // are matched against.
        return "{\"XQH\":\"100\",\"XQM\":\"主校区\",\"JXLH\":\"1\",\"JXLM\":\"" + jxl + "\",\"JASH\":\"" + room
                + "\",\"JASM\":\"" + room + "\",\"SKZC\":\"" + weeks + "\",\"XQ\":\"" + xq + "\",\"KSJC\":\"" + jc + "\"}";
    }

    private static InquiryClassActivity open() {
        return AppTest.fromHome(4, InquiryClassActivity.class); // 查询教室
    }

    /** 主界面点第 position 格，启动它打开的界面 */
    private static void query(Activity a, String jxl, String zc, String xq, String jc) {
        // Sets every spinner in order; the campus is chosen first because it decides which
        // buildings the building spinner offers.
        select(a, R.id.sp_xiaoqu, "主校区");
        select(a, R.id.sp_jxl, jxl);
        select(a, R.id.sp_zc, zc);
        select(a, R.id.sp_xq, xq);
        select(a, R.id.sp_jc, jc);
        click(a, "查询");
    }

    static void select(Activity a, int id, String item) {
        Spinner spinner = a.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Matches on each item's toString, so the exact displayed text is needed; idling after
            // setSelection lets the selection listener run before returning.
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No entry matched, so the failure message is the missing item's text.
        throw new AssertionError(item);
    }

    private static String rooms(Activity a) {
        Adapter rooms = ((GridView) a.findViewById(R.id.gv_classes)).getAdapter();
        String s = "";
        // A grid with no adapter yet yields an empty string, which lets waitFor keep polling until
        // results arrive.
        for (int i = 0; rooms != null && i < rooms.getCount(); i++) {
            s += rooms.getItem(i) + ",";
        }
        return s;
    }

    private static void click(Activity a, String text) {
        find(a.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        // Depth-first search that stops at the first TextView whose text is exactly equal; it
        // returns null when none matches, so the caller's performClick then throws.
        View found = v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    /** 界面上最后出现的 Snackbar 的文字 */
    static String snackbar(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return last(a.getWindow().getDecorView());
    }

    private static String last(View v) {
        // A later match in child order overwrites an earlier one, so the last snackbar text in the
        // tree wins; null means no snackbar is shown.
        String text = v.getId() == android.support.design.R.id.snackbar_text ? ((TextView) v).getText().toString() : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String found = last(((ViewGroup) v).getChildAt(i));
            text = found != null ? found : text;
        }
        return text;
    }
}
