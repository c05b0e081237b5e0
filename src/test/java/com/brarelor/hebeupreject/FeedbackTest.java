/*
 * Tests two feedback routes: message feedback to a teacher or a college, sent to the school
 * server, and app feedback, which ends up as a line in the app's ReBack file. For message
 * feedback, submit taps the send menu item and returns the snackbar text used for the validation
 * prompts. confirm also accepts the confirmation dialog and returns the entry the server recorded.
 * Radio buttons rb0 and rb1 switch the spinner between courses and colleges, and the course list
 * comes from the course table, which is cached on success.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.activity.MainActivity;
import com.brarelor.hebeupreject.activity.MessageRebackActivity;
import com.brarelor.hebeupreject.activity.ReBackActivity;
import com.brarelor.hebeupreject.utils.SdCardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * 信息反馈（教师、学院，学校的 :9880）与意见反馈（Bmob 替身）。
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void teachingFeedbackGoesToTeacherAndCollege() {
        AppTest.login();
        final MessageRebackActivity a = AppTest.fromHome(6, MessageRebackActivity.class); // 信息反馈
        final Spinner course = a.findViewById(R.id.spinner_course);
        // Item 0 is the prompt, so more than one item means the course table has arrived.
        AppTest.waitFor(() -> course.getCount() > 1);
        assertEquals("请根据学院选择对应的老师", course.getItemAtPosition(0));
        // Loading the courses also writes the course-table cache.
        assertTrue(new SdCardUtils().readFile("/HEBEU/SIEE", CashFileName.TheCourseTable).contains("操作系统"));
        EditText content = a.findViewById(R.id.et_content);

        // The checks run in order: the content first, then whether a teacher is chosen.
        assertEquals("反馈内容不能为空", submit(a));
        content.setText("讲得太快");
        assertEquals("请选择要反馈的教师", submit(a));
        ClassroomTest.select(a, R.id.spinner_course, "操作系统");
        // Choosing a course fills the teacher field with that course's teacher.
        assertEquals("教师：赵丽", ((EditText) a.findViewById(R.id.et_teacher_or_college)).getText().toString());
        Map<String, String> sent = confirm(a, content);
        // Teacher feedback carries type, student number, text, teacher name and course.
        assertEquals("{type=teacher, xh=2023010101, inf=讲得太快, xm=赵丽, kc=操作系统}", sent.toString());

        // rb1 switches to college feedback, and the spinner now lists colleges.
        a.findViewById(R.id.rb1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        content.setText("食堂太挤");
        assertEquals("请选择要反馈的学院", submit(a));
        ClassroomTest.select(a, R.id.spinner_course, "文法学院");
        sent = confirm(a, content);
        assertEquals("{type=college, xh=2023010101, inf=食堂太挤, xsm=文法学院}", sent.toString());
    }

    /** 没有课表缓存，服务器答出错页（不缓存）：切到学院再切回教师，课程只有提示项 */
    @Test
    public void teacherTabWithoutCourseTable() {
        AppTest.login();
        AppTest.answering("<html>500 Internal Server Error</html>");
        try {
            MessageRebackActivity a = AppTest.fromHome(6, MessageRebackActivity.class);
            // Waits for the loading dialog to close, which marks the end of the failed fetch.
            AppTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("", new SdCardUtils().readFile("/HEBEU/SIEE", CashFileName.TheCourseTable));
            // Switching away and back rebuilds the teacher list, which without a course table
            // holds only the prompt.
            a.findViewById(R.id.rb1).performClick();
            a.findViewById(R.id.rb0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Spinner course = a.findViewById(R.id.spinner_course);
            assertEquals(1, course.getCount());
            assertEquals("请根据学院选择对应的老师", course.getItemAtPosition(0));
        } finally {
            TestServer.start();
        }
    }

    @Test
    public void appFeedbackIsSavedThroughBmob() throws Exception {
        Context context = AppTest.login();
        MainActivity home = AppTest.start(MainActivity.class, null);
        shadowOf(home).clickMenuItem(R.id.action_re_back);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ReBackActivity.class.getName(), next.getComponent().getClassName());
        ReBackActivity a = AppTest.start(ReBackActivity.class, next);
        shadowOf(a).clickMenuItem(R.id.action_share);
        // Submitting with empty fields only shows a toast.
        assertEquals("请填写您要反馈的信息！", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_name)).setText("李明");
        ((EditText) a.findViewById(R.id.et_content)).setText("希望增加考试倒计时");
        shadowOf(a).clickMenuItem(R.id.action_share);
        // Idling lets the save callback run before the toast and the finishing state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的宝贵意见已经提交", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // One submission writes exactly one JSON line holding the name and the content.
        List<String> lines = Files.readAllLines(new File(context.getFilesDir(), "ReBack").toPath(), StandardCharsets.UTF_8);
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).matches(".*\"name\":\"李明\".*\"content\":\"希望增加考试倒计时\".*"));
    }

    /** 点“提交”，返回出现的 Snackbar 文字 */
    private static String submit(MessageRebackActivity a) {
        shadowOf(a).clickMenuItem(R.id.action_share);
        return ClassroomTest.snackbar(a);
    }

    /** 提交并在对话框中点“是”，等内容清空，返回服务器收到的反馈 */
    private static Map<String, String> confirm(MessageRebackActivity a, final EditText content) {
        // Counting the entries first means the new one sits at index before.
        int before = TestServer.start().getFeedback().size();
        shadowOf(a).clickMenuItem(R.id.action_share);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The content field is cleared after a successful send, which marks when the server holds
        // the entry.
        AppTest.waitFor(() -> content.getText().length() == 0);
        List<Map<String, String>> all = TestServer.start().getFeedback();
        assertEquals(before + 1, all.size());
        return all.get(before);
    }
}
