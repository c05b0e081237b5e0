/*
 * Shows the user's CET-4/6 scores. onCreate lays out the pull-to-refresh list, opens a progress
 * dialog and sends one GET to UrlManager.SELECT_CET4. On success the body is parsed as a JSON
 * array of Cet and handed to a CetAdapter; an empty body or a parse error shows a toast instead.
 * Both callbacks dismiss the dialog before doing anything else.
 */
package com.brarelor.hebeupreject.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.adapter.CetAdapter;
import com.brarelor.hebeupreject.bean.Cet;

import java.util.ArrayList;
import java.util.List;

public class CETActivity extends BaseActivity {

    private PullToRefreshListView lvCet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cet);
        setActionbarTitle("四六级成绩查询");
        initView();

        // The dialog stays open until initDate's callback dismisses it, on success or on failure.
        showProgressDialog("正在查询...");
        initDate();
    }


    private void initView() {
        lvCet = (PullToRefreshListView) findViewById(R.id.lv_cet);
        // Pulling down does not call initDate again; the listener only waits 2 seconds on a worker
        // thread and then ends the refresh animation.
        lvCet.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // onRefreshComplete touches the view, so it is posted back to the UI
                        // thread instead of being called from the sleeping worker.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lvCet.onRefreshComplete();
                            }
                        });
                    }
                }.start();

            }
        });
    }

    private void initDate() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, UrlManager.SELECT_CET4, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                disMissDialog();
                // An empty body is reported as "no scores found" and is not parsed.
                if ("".equals(responseInfo.result)) {
                    showToast("未查询到任何成绩");
                } else {
                    Log.e("CETA:", responseInfo.result);
                    try {
                        // Any exception from parsing or from building the adapter lands in the
                        // catch, so a malformed body shows the format-error toast and no adapter
                        // is set.
                        List<Cet> cetList = (new Gson()).fromJson(responseInfo.result, new TypeToken<ArrayList<Cet>>() {
                        }.getType());
                        lvCet.setAdapter(new CetAdapter(CETActivity.this, cetList));
                    } catch (Exception e) {
                        showToast("数据格式错误");
                        Log.e("CETActivity", "解析错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                disMissDialog();
                showToast("查询失败");
            }

        });
    }


}
