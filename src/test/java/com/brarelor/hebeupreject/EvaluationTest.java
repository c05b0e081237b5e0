/*
 * Exercises teaching evaluation: the course list, the teacher form, the already-evaluated view and
 * the hint dialog, then EvaluationLoadData's load order and the checks made before submitting.
 * submit starts the form from an intent, fills in the score and text, taps the submit menu item
 * and waits until the form finishes; the caller then hands the form's result back to the list so
 * it reloads. Row lookups go through the list's own adapter, header included, so a found position
 * can be passed straight to performItemClick. Cached evaluations sit in /HEBEU/SIEE under
 * CashFileName.EVALUATION_ONLINE.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.activity.EvaluationActivity;
import com.brarelor.hebeupreject.activity.EvaluationAlreadyActivity;
import com.brarelor.hebeupreject.activity.EvalutionTeacherActivity;
import com.brarelor.hebeupreject.bean.Evaluation;
import com.brarelor.hebeupreject.protocol.EvaluationLoadData;
import com.brarelor.hebeupreject.protocol.ReCallBack;
import com.brarelor.hebeupreject.utils.SdCardUtils;
import com.brarelor.schoolserver.SchoolServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** 教学评估（只有本测试评价“软件工程”）；LoadData 的加载顺序；提交前的检查。 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
    private static final String DIR = "/HEBEU/SIEE";

    @Test
    public void evaluateFromHome() {
        SchoolServer server = TestServer.start();
        AppTest.login();
        EvaluationActivity list = AppTest.fromHome(3, EvaluationActivity.class);
        ListView lv = list.<PullToRefreshListView>findViewById(R.id.id_listView).getRefreshableView();
        // Index 0 is the pull-down header, so a result above 0 means the course row has loaded.
        AppTest.waitFor(() -> find(lv, "软件工程") > 0);
        assertEquals("计算机网络 (3030102)|教师：|孙强|已评教：|是|", AppTest.texts(row(lv, "计算机网络")));
        // A course already evaluated shows no evaluate button.
        assertEquals(View.GONE, row(lv, "计算机网络").findViewById(R.id.btn_pg).getVisibility());
        View todo = row(lv, "软件工程");
        assertEquals("软件工程 (3030103)|教师：|周敏|已评教：|否|", AppTest.texts(todo));

        todo.findViewById(R.id.btn_pg).performClick();
        // The intent is kept and reused below to open the form a second time for the same teacher.
        Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
        EvalutionTeacherActivity teacher = submit(asked, "90", "讲课认真负责");
        assertEquals("被评人:周敏", teacher.getSupportActionBar().getTitle());
        assertEquals("评价完成", ShadowToast.getTextOfLatestToast());
        // The saved record must carry this course number, teacher number and form code, in this
        // order.
        assertTrue(server.getSavedEvaluations().toString().contains("3030103\",\"JSH\":\"T1005\",\"WJBM\":\"0102"));
        // Handing back the result makes the list fetch again, after which the course reads as
        // evaluated.
        shadowOf(list).receiveResult(asked, shadowOf(teacher).getResultCode(), shadowOf(teacher).getResultIntent());
        AppTest.waitFor(() -> AppTest.texts(row(lv, "软件工程")).endsWith("已评教：|是|"));

        // 连点两次，再提交一次：服务器答 [{数据错误}]
        EvalutionTeacherActivity again = submit(asked, "80", "再评一次");
        shadowOf(list).receiveResult(asked, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        AppTest.waitFor(() -> "该教师可能已经评教过，请不要频繁刷新，等待后台数据变更".equals(ShadowToast.getTextOfLatestToast()));

        int pos = find(lv, "软件工程");
        lv.performItemClick(row(lv, "软件工程"), pos, pos);
        // A one-element array lets the lambda keep the intent it popped.
        Intent[] next = new Intent[1];
        // Each call removes one started intent, so polling skips any other intents until the one
        // for the already-evaluated screen appears.
        AppTest.waitFor(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().endsWith("AlreadyActivity"));
        EvaluationAlreadyActivity already = AppTest.start(EvaluationAlreadyActivity.class, next[0]);
        assertEquals("被评教师:周敏", already.getSupportActionBar().getTitle());
        // The read-only screen shows the score and text of the first submission, not the second
        // one.
        assertEquals("评价分值|90|评价或建议|讲课认真负责|", AppTest.texts(already.findViewById(android.R.id.content)));

        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_hint));
        assertTrue(AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("参与评教不会"));
    }

    /** 先问服务器（有缓存也一样），失败时用缓存，都没有时失败信息为 "null" */
    @Test
    public void loadDataOrder() throws Exception {
        AppTest.login();
        SdCardUtils sd = new SdCardUtils();
        // The cache holds an empty list, yet three items come back and the file then holds the
        // server's data, so the server is asked even when a cache exists.
        sd.writeData(DIR, CashFileName.EVALUATION_ONLINE, "[]");
        assertEquals(3, ((List<?>) load()).size());
        assertTrue(sd.readFile(DIR, CashFileName.EVALUATION_ONLINE).contains("操作系统"));

        // 服务器答出错页：当作失败，用缓存，缓存不被覆盖
        AppTest.answering("<html>500 Internal Server Error</html>");
        try {
            // The failed fetch falls back to the three cached items and also shows a toast.
            assertEquals(3, ((List<?>) load()).size());
            assertEquals("获取最新数据失败", ShadowToast.getTextOfLatestToast());
            assertTrue(sd.readFile(DIR, CashFileName.EVALUATION_ONLINE).contains("操作系统"));
        } finally {
            TestServer.start();
        }

        // With no server reachable, only the cache decides the outcome from here on.
        AppTest.deadProxy();
        try {
            // 缓存坏了：与没有缓存一样
            sd.writeData(DIR, CashFileName.EVALUATION_ONLINE, "<html>");
            // An unparseable cache ends in the failure callback with the string "null".
            assertEquals("null", load());
            sd.writeData(DIR, CashFileName.EVALUATION_ONLINE, "[{\"KCM\":\"缓存里的课\"}]");
            assertEquals("缓存里的课", ((Evaluation) ((List<?>) load()).get(0)).getKCM());
            assertEquals("获取最新数据失败", ShadowToast.getTextOfLatestToast());
            // The delete must succeed, which proves the cache file was at this path.
            assertTrue(new File(SdCardUtils.createDir(DIR), CashFileName.EVALUATION_ONLINE).delete());
            assertEquals("null", load());
        } finally {
            TestServer.start();
        }
    }

    @Test
    public void submitChecks() {
        AppTest.login();
        // 不在名单上的空评价项：服务器答 [{数据错误}]，不留记录
        EvalutionTeacherActivity screen = AppTest.start(EvalutionTeacherActivity.class,
                new Intent().putExtra("evaluation", new Evaluation()));
        // The score field keeps one decimal digit, so typing 85.25 shows 85.2.
        fill(screen, "85.25", "");
        assertTrue(AppTest.texts(screen.findViewById(android.R.id.content)).contains("|85.2|"));
        // Each row holds a score, a text and the expected toast, tried in order on the same
        // screen: empty score, a lone dot, empty text, a score over 100, text under four
        // characters, then a valid pair.
        String[][] cases = {{"", "很好很好", "请输入评价分值"}, {".", "很好很好", "请填写正确的分数"},
                {"100", "", "请填写您对该教师的评价或建议"}, {"100.5", "很好很好", "请填写正确的分数"},
                {"100", "好老师", "期待你的评价或建议，不能少于四个字"}, {"100", "好好老师", "评价完成"}};
        for (String[] c : cases) {
            fill(screen, c[0], c[1]);
            shadowOf(screen).clickMenuItem(R.id.action_share);
            // The wait compares against the latest toast, so neighbouring rows need different
            // messages, or a toast left from the previous row would pass.
            AppTest.waitFor(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    private static Object load() {
        Object[] got = new Object[1];
        // Success stores the list and failure stores the message, so callers tell the outcome
        // apart by type.
        new EvaluationLoadData().loadData(new ReCallBack<Evaluation>() {
            @Override
            public void loadSuccess(List<Evaluation> list) {
                got[0] = list;
            }

            @Override
            public void loadFailure(String message) {
                got[0] = message;
            }
        });
        // Blocks until either callback has stored a value.
        AppTest.waitFor(() -> got[0] != null);
        return got[0];
    }

    private static EvalutionTeacherActivity submit(Intent intent, String score, String text) {
        EvalutionTeacherActivity screen = AppTest.start(EvalutionTeacherActivity.class, intent);
        fill(screen, score, text);
        shadowOf(screen).clickMenuItem(R.id.action_share);
        // Waits for the form to close itself after submitting; the server's answer is checked
        // through the result handed back to the list.
        AppTest.waitFor(screen::isFinishing);
        return screen;
    }

    private static void fill(Activity screen, String score, String text) {
        ((EditText) screen.findViewById(R.id.et_fenzhi)).setText(score);
        ((EditText) screen.findViewById(R.id.et_content)).setText(text);
    }

    private static int find(ListView lv, String text) {
        // The count includes the header row, so returned indexes fit the list's own adapter.
        for (int i = 0; lv.getAdapter() != null && i < lv.getCount(); i++) { // 含下拉头
            if (AppTest.texts(lv.getAdapter().getView(i, null, lv)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static View row(ListView lv, String text) {
        // Builds a fresh view for the row each time, so its texts match the current data.
        return lv.getAdapter().getView(find(lv, text), null, lv);
    }
}
