/*
 * Base screen class that gives every subclass a lazily created progress dialog, short toasts, an
 * ActionBar title setter and the student number saved at login.
 */
package com.brarelor.hebeupreject.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * description：所有界面的父类，提供进度框、提示和标题
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog mProgressDialog;

    /**
     * 显示进度框
     */
    public void showProgressDialog(String msg) {
        // One dialog per activity, created on first use and reused, so repeated calls only change
        // its message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 关闭进度框，可在子线程中调用
     */
    public void disMissDialog() {
        // Posting to the UI thread lets worker threads call this; the null and isShowing checks
        // make it do nothing when no dialog was ever shown or it is already closed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置ActionBar标题
     */
    public void setActionbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        // Themes without an action bar return null, and the title is then skipped.
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * 登录时保存的学号
     */
    public String getStudentNum() {
        // Reads key zjh from the private user preferences and returns an empty string if login has
        // not stored it.
        return getSharedPreferences("user", Context.MODE_PRIVATE).getString("zjh", "");
    }
}
