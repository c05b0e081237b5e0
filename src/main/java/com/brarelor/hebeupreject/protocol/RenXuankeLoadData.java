package com.brarelor.hebeupreject.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.bean.Xuanke;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RenXuankeLoadData extends LoadData {
    /**
     * A null result from Gson, as for empty input, goes to loadFailure. Malformed JSON throws, and
     * LoadData then treats the load as failed.
     */
    @Override
    void parseData(String json, ReCallBack reCallBack) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Xuanke>>() {
        }.getType();
        List<Xuanke> list = gson.fromJson(json, type);
        if (list != null) {
            reCallBack.loadSuccess(list);
        } else {
            reCallBack.loadFailure("加载失败");
        }
    }

    @Override
    protected String setURL() {
        return UrlManager.REN_XUANKE;
    }

    @Override
    protected String setCashFileName() {
        // This name selects the cache file read back when the server request fails.
        return CashFileName.REN_XUANKE;
    }
}
