/*
 * Stand-in for the Bmob cloud table (a sign-in-backed cloud service, not rebuilt): save() appends
 * the object as one JSON line to a file named after its class in the app's files dir.
 */
package cn.bmob.v3;

import android.content.Context;

import com.google.gson.Gson;

import cn.bmob.v3.listener.SaveListener;

import java.io.FileOutputStream;
import java.io.IOException;

public class BmobObject {
    public void save(Context context, SaveListener listener) {
        try (FileOutputStream out = context.openFileOutput(getClass().getSimpleName(), Context.MODE_APPEND)) {
            out.write((new Gson().toJson(this) + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            listener.onFailure(-1, e.toString());
            return;
        }
        listener.onSuccess();
    }
}
