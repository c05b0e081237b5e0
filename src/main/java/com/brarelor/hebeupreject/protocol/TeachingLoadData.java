package com.brarelor.hebeupreject.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.bean.TeachingPlan;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * description：加载方案成绩对比数据类
 */

public class TeachingLoadData extends LoadData {
    /**
     * A null list from Gson is reported as a failure. Malformed JSON throws, and LoadData then
     * treats the load as failed.
     */
    @Override
    void parseData(String json, ReCallBack reCallBack) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<TeachingPlan>>() {
        }.getType();
        List<TeachingPlan> list = gson.fromJson(json, type);
        if (list != null) {
            reCallBack.loadSuccess(list);
        } else {
            // The same message is sent whether the unparsable text came from the server or from
            // the cache.
            reCallBack.loadFailure("网络加载失败");
        }
    }

    @Override
    protected String setURL() {
        return UrlManager.FANGAN_SCORE_SCHEDULE;
    }

    @Override
    protected String setCashFileName() {
        return CashFileName.TEACHING_PALN;
    }
}
