/*
 * Outlines a cache-first load: loadData reads cached text from the SD card path PATH and goes to
 * the server when that text is empty. Otherwise it parses the text and, while loadAgain is true,
 * also loads from the server.
 */
package com.brarelor.hebeupreject.protocol;

import com.brarelor.hebeupreject.utils.SdCardUtils;

public class BaseProtocol {

    public static final String PATH = "/HEBEU/SIEE";

    private SdCardUtils mSdCardUtils;

    /**
     * 从服务器刷新数据
     */
    private void loadFromServer() {

    }

    /**
     * 从本地更新数据
     */
    private String loadFromLocal() {
        // Returns the fixed text "jj", so loadData always takes the parse branch.
        mSdCardUtils = new SdCardUtils();
        mSdCardUtils.readFile(PATH, "");
        return "jj";
    }

    /**
     * 解析数据
     *
     * @param json
     */
    private void parseData(String json) {

    }

    private boolean loadAgain = true;

    /**
     * 加载缓存信息，并判断是否需要重新加载
     */
    public void loadData() {
        //1、加载缓存的数据
        String json = loadFromLocal();
        if ("".endsWith(json)) {
            //没有缓存数据，所以需要从服务器加载
            loadFromServer();
        } else {
            //解析数据
            parseData(json);
            //判断是否需要重新加载为服务器数据
            if (loadAgain) {
                loadFromServer();
            }
        }
    }
}
