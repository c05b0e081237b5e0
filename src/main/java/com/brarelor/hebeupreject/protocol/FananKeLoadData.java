/*
 * Loads the scheme course list as Xuanke objects through LoadData, using the XUANKE_FANGAN URL and
 * cache file.
 */
package com.brarelor.hebeupreject.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.bean.Xuanke;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * description：加载方案课表数据类
 */

public class FananKeLoadData extends LoadData {
    @Override
    void parseData(String json, ReCallBack reCallBack) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Xuanke>>() {
        }.getType();
        List<Xuanke> xuankes = new ArrayList<>();

        // "".endsWith(json) is true only when json is empty, so an empty response skips Gson and
        // is reported as a success with an empty list.
        if (!"".endsWith(json)) {
            // Gson throws JsonSyntaxException on malformed text, and LoadData catches it and falls
            // back to the cache.
            xuankes = gson.fromJson(json, type);
        }

        if (json == null) {
            reCallBack.loadFailure("数据加载失败");
        } else {
            reCallBack.loadSuccess(xuankes);
        }
    }

    @Override
    protected String setURL() {
        return UrlManager.XUANKE_FANGAN;
    }

    @Override
    protected String setCashFileName() {
        return CashFileName.XUANKE_FANGAN;
    }
}
