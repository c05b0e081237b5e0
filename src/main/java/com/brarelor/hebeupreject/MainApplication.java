/*
 * Holds the application context and a shared Handler in static fields, so code with no Activity at
 * hand (UIUitils, Update, AboutActivity.MyHandler) can reach them.
 */
package com.brarelor.hebeupreject;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

/**
 * description：全局Application，提供全局Context和更新用的Handler
 */
public class MainApplication extends Application {
    private static Context mContext;
    private static Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set when the process starts; getContext() returns null until this runs.
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 保存下载完成后接收更新文件的Handler
     */
    public void setHandler(Handler handler) {
        // An instance method writing a static field, so a Handler set through any instance is what
        // every later getHandler() call returns.
        mHandler = handler;
    }

    public static Handler getHandler() {
        return mHandler;
    }
}
