/*
 * Shows a list of TeachingPlan items fetched through TeachingLoadData and lets the user pull down
 * to fetch them again. onCreate binds the list view, attaches the refresh listener, then shows a
 * progress dialog and starts the first load. Every load, whether it succeeds or fails, closes the
 * dialog and ends any refresh in progress. On success it installs a new TeachingPlanAdapter.
 */
package com.brarelor.hebeupreject.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.adapter.TeachingPlanAdapter;
import com.brarelor.hebeupreject.bean.TeachingPlan;
import com.brarelor.hebeupreject.protocol.ReCallBack;
import com.brarelor.hebeupreject.protocol.TeachingLoadData;

import java.util.List;

/**
 * 培养方案查询activity
 */
public class TeachingActivity extends BaseActivity {
    private static final String T = "TeachingActivity";
    private PullToRefreshListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching);
        setActionbarTitle("培养方案");

        initView();
        // initView must run before initEvent, because the refresh listener is attached to
        // mListView, which initView looks up.
        initEvent();
        initData();
    }



    /**
     * 初始化数据
     */
    private void initData() {
        showProgressDialog("正在加载数据");
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // A new TeachingLoadData is created for each load, so the first load and each
        // pull-to-refresh start their own requests.
        TeachingLoadData loadData=new TeachingLoadData();
        loadData.loadData(new ReCallBack<TeachingPlan>(){
            @Override
            public void loadSuccess(List<TeachingPlan> teachingPlans) {
                /**
                 * 初始化列表
                 */
                initListView(teachingPlans);

                disMissDialog();
                // The first load comes from initData rather than a pull gesture, so there may be
                // no refresh to complete; the check covers both cases.
                if (mListView.isRefreshing()){
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void loadFailure(String msg) {
                // On failure the list keeps whatever adapter it had, so earlier results stay
                // visible.
                disMissDialog();
                if (mListView.isRefreshing()){
                    mListView.onRefreshComplete();
                }
            }
        });
    }
    /**
     * 初始化列表
     */
    private void initListView(List<TeachingPlan> teachingPlans) {
        // Each successful load replaces the adapter with one built on the new list instead of
        // updating the old one.
        mListView.setAdapter(new TeachingPlanAdapter(teachingPlans,this));
    }

    /**
     * 添加监听事件
     */
    private void initEvent() {
        //下拉刷新监听
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        mListView=(PullToRefreshListView)findViewById(R.id.id_listView);
    }
}
