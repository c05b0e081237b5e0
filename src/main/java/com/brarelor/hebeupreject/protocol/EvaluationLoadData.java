package com.brarelor.hebeupreject.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.bean.Evaluation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * description：查询评教数据
 */

public class EvaluationLoadData extends LoadData {
    private static final String T = "EvaluationLoadData";

    /**
     * Gson returns null for empty input, which is reported as a failure. Malformed JSON throws
     * instead, and LoadData then treats the load as failed.
     */
    @Override
    void parseData(String json, ReCallBack reCallBack) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // Evaluation objects rather than maps.
        Type type = new TypeToken<ArrayList<Evaluation>>() {
        }.getType();
        List<Evaluation> list = gson.fromJson(json, type);
        if (list != null) {
            reCallBack.loadSuccess(list);
        } else {
            reCallBack.loadFailure("失败");
        }
    }

    @Override
    protected String setURL() {
        return UrlManager.EVALUATION_ONLINE;
    }

    @Override
    protected String setCashFileName() {
        return CashFileName.EVALUATION_ONLINE;
    }
}
