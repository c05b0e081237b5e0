package com.brarelor.hebeupreject.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.bean.XuankeAlready;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * description：选修课加载类
 */

public class XuanKeAlreadyLoadData extends LoadData {
    @Override
    void parseData(String json, ReCallBack reCallBack) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<XuankeAlready>>() {
        }.getType();
        List<XuankeAlready> list = gson.fromJson(json, type);
        // Gson yields null for empty input, which is reported as a failure. Malformed JSON throws,
        // and LoadData then treats the load as failed.
        if (list == null) {
            reCallBack.loadFailure("加载失败");
        } else {
            reCallBack.loadSuccess(list);
        }
    }

    @Override
    protected String setURL() {
        return UrlManager.XUANKE_ALREADY;
    }

    @Override
    protected String setCashFileName() {
        return CashFileName.XUANKE_ALREADY;
    }
}
