/*
 * Downloads the given address over HttpURLConnection into a fixed path on external storage, then
 * posts the File as msg.obj to the Handler stored in MainApplication. MainApplication.setHandler
 * must therefore be called before updateVersion(), which blocks on the network and belongs on a
 * worker thread.
 */
package com.brarelor.hebeupreject.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * description：下载新版本安装包，完成后把文件交给MainApplication中保存的Handler。
 * 在子线程中调用updateVersion()
 */
public class Update {
    private static final String T = "Update";
    private Context mContext;
    private String mUrl;

    /**
     * @param content 新版本安装包的地址
     */
    public Update(Context context, String content) {
        mContext = context;
        mUrl = content;
    }

    /**
     * 下载安装包到 SD卡 + CashFileName.UPDATE_FILE
     */
    public void updateVersion() {
        // UPDATE_FILE is joined by string concatenation, not as a child path, so it must begin
        // with a path separator.
        File file = new File(Environment.getExternalStorageDirectory() + CashFileName.UPDATE_FILE);
        // Creates any missing parent directories before the file is opened.
        file.getParentFile().mkdirs();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
            // Both streams close before the finally block disconnects the connection.
            try (InputStream in = conn.getInputStream();
                 FileOutputStream out = new FileOutputStream(file)) {
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            Log.e(T, "下载失败", e);
            // Any IOException ends here, so the handler gets no message and no install prompt
            // follows.
            return;
        }
        Message msg = Message.obtain();
        msg.obj = file;
        // handleMessage runs on the Handler's thread, not on this worker thread.
        MainApplication.getHandler().sendMessage(msg);
    }
}
