/*
 * Shows the about screen, whose contact row opens ContactUsActivity, and defines MyHandler, which
 * turns a downloaded package File carried in a Message into an install request. MyHandler uses the
 * application context rather than this Activity, so it can act when no about screen is open.
 */
package com.brarelor.hebeupreject.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarelor.hebeupreject.MainApplication;
import com.brarelor.hebeupreject.R;

import java.io.File;

/**
 * 关于界面；MyHandler在新版本下载完成后打开安装界面
 */
public class AboutActivity extends BaseActivity {
    private static final String T = "AboutActivity";
    private RelativeLayout rlContactUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setActionbarTitle("关于");
        initView();
        initEvent();
    }

    private void initView() {
        rlContactUs = (RelativeLayout) findViewById(R.id.rl_contactUs);
    }

    private void initEvent() {
        rlContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, ContactUsActivity.class));
            }
        });
    }

    /**
     * 接收下载好的安装包（msg.obj为File）并打开安装界面，界面未打开时也可使用
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Messages whose obj is not a File, including a null obj, are ignored.
            if (msg.obj instanceof File) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The Android package MIME type makes the system package installer handle this
                // view intent.
                intent.setDataAndType(Uri.fromFile((File) msg.obj),
                        "application/vnd.android.package-archive");
                // Required because the intent is started from the application context, which has
                // no task of its own to start it in.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.getContext().startActivity(intent);
            }
        }
    }
}
