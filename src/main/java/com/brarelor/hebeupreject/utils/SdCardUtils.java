/*
 * Reads and writes UTF-8 text files under directories on external storage and deletes whole file
 * trees. Every read and write path goes through createDir, which makes the directory first.
 */
package com.brarelor.hebeupreject.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * description：SD卡缓存读写工具类
 */
public class SdCardUtils {
    private static final String T = "SdCardUtils";

    /**
     * 读取SD卡上 dir/name 的内容，没有时返回""
     */
    public String readFile(String dir, String name) {
        // createDir also runs on reads, so reading a missing file still creates its directory.
        File file = new File(createDir(dir), name);
        if (!file.isFile()) {
            // A missing path or a directory yields an empty string, the same as an empty file or a
            // read error, so callers cannot tell these apart.
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The array is sized from the file length, and the loop repeats because one read may
            // return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int len = 0;
            while (len < data.length) {
                len += in.read(data, len, data.length - len);
            }
            return new String(data, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 将数据写入SD卡上 dir/name
     */
    public void writeData(String dir, String name, String data) {
        try (FileOutputStream out = new FileOutputStream(new File(createDir(dir), name))) {
            // FileOutputStream replaces any existing content; a failed write is only logged.
            out.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            android.util.Log.e(T, "写入失败", e);
        }
    }

    /**
     * 创建SD卡上的目录
     */
    public static File createDir(String dir) {
        File file = new File(Environment.getExternalStorageDirectory(), dir);
        file.mkdirs();
        return file;
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(File file) {
        // listFiles returns null for plain files, which ends the recursion; children are deleted
        // first because File.delete removes only empty directories.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
    }
}
