/*
 * Shows the elective courses in a pull-to-refresh list and opens a detail screen for the course
 * the user taps. onCreate looks up the views, attaches the refresh and click listeners, then
 * starts the first load behind a progress dialog. Pulling the list down runs the same load again.
 * Each successful load replaces mXuankes and the adapter, and the click handler reads mXuankes, so
 * a tap resolves against the latest loaded list.
 */
package com.brarelor.hebeupreject.activity.xuanke;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.BaseActivity;
import com.brarelor.hebeupreject.adapter.XuankeAdapter;
import com.brarelor.hebeupreject.bean.Xuanke;
import com.brarelor.hebeupreject.protocol.ReCallBack;
import com.brarelor.hebeupreject.protocol.RenXuankeLoadData;

import java.util.List;

public class RenXuankeActivity extends BaseActivity{

    private static final String T = "RenXuankeActivity";
    private PullToRefreshListView lvXuanke;
    private List<Xuanke> mXuankes;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_xuanke);
        setActionbarTitle("任选课");
        initView();
        initListView();
        showProgressDialog("正在加载选课数据");
        initData();
    }

    /**
     * Must run after initView, because every listener here is attached to lvXuanke and the empty
     * view is looked up there.
     */
    private void initListView() {
        lvXuanke.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(T,"PullToRefersh");
                initData();
            }
        });//下拉刷新监听

        lvXuanke.setOnItemClickListener(new AdapterView.OnItemClickListener() {//单击事件
            // The tapped position is one past the index in mXuankes, so position 1 is the first
            // course and position - 1 picks it. The chosen course travels both as a serialized
            // extra and inside the submit URL.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到课程详细信息界面
                Xuanke xuanke = mXuankes.get(position - 1);
                Intent intent = new Intent(RenXuankeActivity.this,XuanKeSaveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("xuanke",xuanke);
                intent.putExtras(bundle);
                //提交
                String url = UrlManager.REN_XUANKE_SAVE +
                        "&KCH="+xuanke.getKCH() +
                        "&KXH="+xuanke.getKXH()+
                        "&XQ="+xuanke.getXQ();
                // The submit URL appends the course's KCH, KXH and XQ as query parameters to
                // REN_XUANKE_SAVE. XuanKeSaveActivity sends it unchanged when the user confirms.
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });
        lvXuanke.setEmptyView(emptyView);
    }

    /**
     * Also serves pull-to-refresh. disMissDialog is called on both outcomes so the first-load
     * progress dialog closes. On success, the fresh-data toast appears only when a refresh was in
     * progress, while a failure always ends the refresh.
     */
    private void initData() {
        RenXuankeLoadData loadData = new RenXuankeLoadData();
        loadData.loadData(new ReCallBack() {
            @Override
            public void loadSuccess(List list) {
                disMissDialog();
                if(lvXuanke.isRefreshing()) {
                    lvXuanke.onRefreshComplete();
                    showToast("已获取最新数据");
                }
                mXuankes = list;
                lvXuanke.setAdapter(new XuankeAdapter(RenXuankeActivity.this,list));
            }

            @Override
            public void loadFailure(String msg) {
                Log.e(T,"数据更新失败："+msg);
                disMissDialog();
                showToast("更新数据失败");
                lvXuanke.onRefreshComplete();
            }
        });
    }

    private void initView() {
        lvXuanke  = (PullToRefreshListView) findViewById(R.id.lv_xuanke);
        emptyView = (TextView) findViewById(R.id.tv_emptyView);
    }
}
