/*
 * Checks the teaching plan screen opened from home grid item 5. It covers courses grouped by
 * school year and term, the per-student plan cache, and the course detail screen with its
 * completion status. It also covers the screen's behaviour with no server or with an error page.
 * groupingAndOrder tests the adapter's grouping on its own, with plans parsed by Gson. groups
 * renders the group headers as text, and detail opens a group's first course.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.activity.TrainingPlanActivity;
import com.brarelor.hebeupreject.activity.TraningPlanDetailActivity;
import com.brarelor.hebeupreject.adapter.TrainingPlanAdapter;
import com.brarelor.hebeupreject.bean.TrainingPlan;
import com.brarelor.hebeupreject.utils.SdCardUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 教学计划：分组的课程、课程详情及完成情况、各自的缓存；分组和组的顺序。 */
@RunWith(RobolectricTestRunner.class)
public class TeachingPlanTest {
    private static final String DIR = "/HEBEU/SIEE";
    /**
     * Each group as groups renders it: the header texts with the course-count label replaced by a
     * space, then '|'.
     */
    private static final String GROUPS = "2023-2024学年秋 3|2023-2024学年春 1|2024-2025学年春 1|2025-2026学年秋 2|"
            + "2026-2027学年秋 3|2026-2027学年春 2|";

    @Test
    public void planDetailAndCaches() throws Exception {
        AppTest.login();
        SdCardUtils sd = new SdCardUtils();
        TrainingPlanActivity plan = AppTest.fromHome(5, TrainingPlanActivity.class);
        ExpandableListView lv = plan.findViewById(R.id.id_listView);
        AppTest.waitFor(() -> lv.getExpandableListAdapter() != null);
        assertEquals(GROUPS, groups(lv.getExpandableListAdapter()));
        // The plan cache file name is "TrainingPaln" plus the student number.
        assertTrue(sd.readFile(DIR, "TrainingPaln" + AppTest.STUDENT).contains("线性代数"));

        // Group 2's first child is the course whose detail and completion status are checked.
        View detail = detail(plan, lv, 2).findViewById(android.R.id.content);
        AppTest.waitFor(() -> AppTest.texts(detail).endsWith("完成情况：|未通过|"));
        assertEquals("课程详情|课程名：|线性代数(必修)|课程号：|1010003|学分：|2.5|学期：|2024-2025学年春|课组：|公共基础课|"
                + "方案：|计算机科学与技术2023级本科培养方案|完成情况：|未通过|", AppTest.texts(detail));

        // From here no server answers, so group 5's status below can only come from the cache
        // filled earlier.
        AppTest.deadProxy();
        try {
            // 完成情况来自缓存
            assertEquals("未修读|", AppTest.texts(detail(plan, lv, 5).findViewById(R.id.tv_schedule)));
            plan.onBackPressed();
            // After leaving the plan screen, the completion-status cache file reads as empty.
            assertEquals("", sd.readFile(DIR, CashFileName.FANFAN_SCORE_SCHEDULE));
            // 教学计划来自本学生的缓存
            TrainingPlanActivity again = AppTest.fromHome(5, TrainingPlanActivity.class);
            ExpandableListView againLv = again.findViewById(R.id.id_listView);
            assertEquals(GROUPS, groups(againLv.getExpandableListAdapter()));
            // The plan shows from cache at once; the wait is for the failed request's callback to
            // close the dialog.
            AppTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // 等服务器失败的回调
            // 完成情况既无缓存也连不上：提示，课程详情照常显示
            View none = detail(again, againLv, 2).findViewById(android.R.id.content);
            // With no status cache and no server, a toast reports the failure while the course
            // detail still shows.
            AppTest.waitFor(() -> "完成情况加载失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(AppTest.texts(none).contains("|线性代数(必修)|"));
        } finally {
            TestServer.start();
        }

        // 服务器答出错页：不崩溃，缓存的教学计划仍在
        AppTest.answering("<html>500 Internal Server Error</html>");
        try {
            TrainingPlanActivity bad = AppTest.fromHome(5, TrainingPlanActivity.class);
            ExpandableListView badLv = bad.findViewById(R.id.id_listView);
            AppTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(GROUPS, groups(badLv.getExpandableListAdapter()));
            assertTrue(sd.readFile(DIR, "TrainingPaln" + AppTest.STUDENT).contains("线性代数"));
            detail(bad, badLv, 2);
            AppTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // After the error page, the status cache is still empty.
            assertEquals("", sd.readFile(DIR, CashFileName.FANFAN_SCORE_SCHEDULE));
        } finally {
            TestServer.start();
        }
    }

    /** 按学年学期分组并计数，组按学年排、同一学年秋在春前，空的归入“其它”。 */
    @Test
    public void groupingAndOrder() {
        // Gson reads the unquoted keys and single quotes into five plans, one with an empty year
        // and term.
        TrainingPlan[] plans = new Gson().fromJson("[{XNMC:'2023-2024学年',XQM:'春'},{XNMC:'',XQM:''},"
                + "{XNMC:'2024-2025学年',XQM:'秋'},{XNMC:'2023-2024学年',XQM:'秋'},{XNMC:'2024-2025学年',XQM:'秋'}]",
                TrainingPlan[].class);
        String groups = groups(new TrainingPlanAdapter(Arrays.asList(plans), RuntimeEnvironment.getApplication()));
        // Only the presence of the "其它" group with one plan is checked, not its position.
        assertTrue(groups, groups.contains("其它 1|"));
        // The 2023-2024 autumn group comes before spring, and the two 2024-2025 autumn plans form
        // one group of 2.
        assertEquals("2023-2024学年秋 1|2023-2024学年春 1|2024-2025学年秋 2|", groups.replace("其它 1|", ""));
    }

    private static String groups(ExpandableListAdapter adapter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Group views are built without a convert view or parent, then flattened to text.
            sb.append(AppTest.texts(adapter.getGroupView(i, false, null, null))
                    .replace("|课程数：|", " "));
        }
        return sb.toString();
    }

    private static TraningPlanDetailActivity detail(Activity plan, ExpandableListView lv, int group) {
        // Clicks the group's first child; the click must start the detail screen, which is then
        // launched with that intent.
        lv.getExpandableListAdapter().getChildView(group, 0, false, null, lv).performClick();
        Intent intent = shadowOf(plan).getNextStartedActivity();
        assertEquals(TraningPlanDetailActivity.class.getName(), intent.getComponent().getClassName());
        return AppTest.start(TraningPlanDetailActivity.class, intent);
    }
}
