/*
 * Sends the push library's message broadcast with a JSON body and checks what the receiver does
 * with it. A plain message posts notification 2 showing its title, content and the app icon. The
 * title "update" instead saves the file named in content to HEBEU/SIEE/update on external storage
 * and opens the package installer on it, posting no notification.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.bmob.push.PushConstants;

/**
 * 推送：清单里的 MyPushMessageReceiver 收到消息广播 —— 普通消息发通知 2，标题 update 时下载新版本并打开安装界面。
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void messageShowsNotificationWithTitleContentAndAppIcon() {
        Context context = AppTest.login();
        push(context, "{\"title\":\"停课通知\",\"content\":\"周五下午停课\"}");

        // The receiver posts under notification id 2; a null here would mean nothing was posted.
        Notification n = shadowOf(manager(context)).getNotification(2);
        assertEquals(context.getApplicationInfo().icon, n.icon);
        // The content is a RemoteViews, so it is inflated into a throwaway parent to read its text
        // views.
        View view = n.contentView.apply(context, new FrameLayout(context));
        assertEquals("停课通知", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("周五下午停课", ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void updateDownloadsApkThroughStandInAndStartsInstaller() throws Exception {
        Context context = AppTest.login();
        push(context, "{\"title\":\"update\",\"content\":\"http://202.206.161.173/update/app.apk\"}");

        // A one-element array lets the lambda keep the started intent, since captured locals must
        // be effectively final.
        final Intent[] started = new Intent[1];
        AppTest.waitFor(() -> (started[0] = shadowOf((Application) context).getNextStartedActivity()) != null);
        File apk = new File(Environment.getExternalStorageDirectory(), "HEBEU/SIEE/update");
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        assertEquals(Uri.fromFile(apk), started[0].getData());
        // The saved file must match, byte for byte, the file under stubs/server that the test
        // server answers with.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/update/app.apk")), Files.readAllBytes(apk.toPath()));
        // update 不是通知
        assertNull(shadowOf(manager(context)).getNotification(2));
    }

    private static void push(Context context, String json) {
        Intent intent = new Intent(PushConstants.ACTION_MESSAGE);
        intent.putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, json);
        context.sendBroadcast(intent);
        // Runs the main looper so the receiver has handled the broadcast before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
