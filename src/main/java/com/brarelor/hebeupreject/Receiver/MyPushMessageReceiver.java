/*
 * Receives Bmob push broadcasts, parses the message string into a Notify with Gson and branches on
 * the Notify's title. A title of exactly "update" installs an AboutActivity.MyHandler on a new
 * MainApplication instance. It then starts a background thread that runs Update.updateVersion with
 * the message content. Any other title is shown as a notification with a custom layout.
 * notificationInit must run before the notification fields are used, because it creates both the
 * manager and the Notification.
 */
package com.brarelor.hebeupreject.Receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import cn.bmob.push.PushConstants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarelor.hebeupreject.MainApplication;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.AboutActivity;
import com.brarelor.hebeupreject.bean.Notify;
import com.brarelor.hebeupreject.utils.Update;

import java.lang.reflect.Type;

public class MyPushMessageReceiver extends BroadcastReceiver {
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private static final String T = "MyPushMessageReceiver";
    /**
     * Taken from the application when the receiver is constructed; notificationInit uses it
     * instead of the context that onReceive receives.
     */
    Context mContext = MainApplication.getContext();

    @Override
    public void onReceive(final Context context, Intent intent) {
        // 推送的消息
        if (intent.getAction().equals(PushConstants.ACTION_MESSAGE)) {
            String json = intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING);
            Log.e("bmob", "客户端收到推送内容：" + json);
            Gson gson = new Gson();
            Type type = new TypeToken<Notify>() {
            }.getType();
            // The message is parsed as a single Notify object; its title selects the branch below,
            // and its content is either passed to Update or shown as text.
            final Notify notify = gson.fromJson(json, type);

            if ("update".equals(notify.getTitle())) {
                AboutActivity.MyHandler handler = (new AboutActivity()).new MyHandler();
                (new MainApplication()).setHandler(handler);
                // onReceive runs on the main thread, so the version check is moved to a worker
                // thread; context is captured from the final parameter.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Update update = new Update(context, notify.getContent());
                        update.updateVersion();
                    }
                }).start();
            } else {
                notificationInit();
                mNotification.contentView.setTextViewText(R.id.tv_title, notify.getTitle());
                mNotification.contentView.setTextViewText(R.id.tv_content, notify.getContent());
                // The notification is posted with the fixed id 2, so a newer message replaces the
                // one still shown instead of adding a second notification.
                mNotificationManager.notify(2, mNotification);
            }
        }
    }

    /**
     * Builds a fresh Notification with the app icon, the ticker text and the notify_inform layout
     * on every call, so no text from an earlier message is kept.
     */
    private void notificationInit() {
        // 得到NotificationManager
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // 初始化通知
        mNotification = new Notification();
        mNotification.icon = R.mipmap.chaxunbao_ico;
        mNotification.tickerText = "通知";
        // 初始化自定义视图
        mNotification.contentView = new RemoteViews(mContext.getPackageName(), R.layout.notify_inform);
    }
}
