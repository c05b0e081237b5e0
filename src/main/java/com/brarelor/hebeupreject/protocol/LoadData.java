/*
 * Fetches a JSON list by HTTP GET with xUtils, hands it to the subclass's parseData, and caches
 * the raw text on the SD card. When the request fails or the response cannot be parsed, it shows a
 * toast and parses the cached copy instead. Subclasses supply the URL, the cache file name and
 * parseData, which reports the outcome to the ReCallBack. Each load sends a fresh request, and the
 * cache is read only after a failure.
 */
package com.brarelor.hebeupreject.protocol;

import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.MainApplication;
import com.brarelor.hebeupreject.utils.SdCardUtils;

/**
 * description：网络加载数据类
 */

public abstract class LoadData {
    private static final String T = "LoadData";

    public void loadData(final ReCallBack reCallBack) {
        loadFromServer(reCallBack);
    }

    //SD卡工具类
    SdCardUtils mSdCardUtils = new SdCardUtils();

    private void loadFromServer(final ReCallBack reCallBack) {
        // 获得http请求,XUtils框架
        HttpUtils httpUtils = new HttpUtils();
        // 设置参数
        httpUtils.send(HttpRequest.HttpMethod.GET, setURL(),
                // 设置回调
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        //解析数据
                        try {
                            // parseData reports to reCallBack before it returns; a
                            // JsonSyntaxException skips the save and falls back to the cache, so
                            // an unparsable response never replaces the cached copy.
                            parseData(responseInfo.result, reCallBack);
                        } catch (JsonSyntaxException e) {
                            //出错页等：按访问失败处理，不缓存
                            onFailure(null, "数据错误");
                            return;
                        }

                        //保存数据
                        save2Data(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(MainApplication.getContext(), "获取最新数据失败", Toast.LENGTH_SHORT).show();
                        //访问失败的时候，获得缓存
                        loadFromLocal(reCallBack);
                    }
                });
    }

    /**
     * 数据保存到SD卡中
     *
     * @param json 数据
     */
    protected void save2Data(String json) {

        // Writes to the same directory and file name that loadFromLocal reads.
        mSdCardUtils.writeData("/HEBEU/SIEE", setCashFileName(), json);
    }


    /**
     * 从本地获取数据
     */
    private void loadFromLocal(ReCallBack reCallBack) {

        String json = mSdCardUtils.readFile("/HEBEU/SIEE", setCashFileName());

        // A missing or empty cache is reported through loadFailure with the text "null".
        if (json == null || "".equals(json)) {
            reCallBack.loadFailure("null");
        } else {
            try {
                parseData(json, reCallBack);
            } catch (JsonSyntaxException e) {
                //缓存已损坏，与没有缓存一样
                reCallBack.loadFailure("null");
            }
        }
    }

    abstract void parseData(String json, ReCallBack reCallBack);

    /**
     * 设置网络访问地址
     *
     * @return url
     */
    abstract protected String setURL();

    /**
     * 设置加载SD卡中的数据的缓存文件名
     *
     * @return 文件名
     */
    abstract protected String setCashFileName();
}
