/*
 * Shows the planned course list in a pull-to-refresh list. initData asks FananKeLoadData for the
 * courses, and the ReCallBack it passes stores the list in mXuankes and sets a new XuankeAdapter.
 * The same initData serves the first load from onCreate and every pull-down refresh. Tapping a row
 * opens XuanKeSaveActivity with that Xuanke and a save URL built from it.
 */
package com.brarelor.hebeupreject.activity.xuanke;

import android.content.Intent;
import android.os.Bundle;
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
import com.brarelor.hebeupreject.protocol.FananKeLoadData;
import com.brarelor.hebeupreject.protocol.ReCallBack;

import java.util.List;

public class FanganKeActivity extends BaseActivity {

    private List<Xuanke> mXuankes;
    private PullToRefreshListView mListView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fangan_ke);

        setActionbarTitle("方案课程");
        
        initView();
        // The dialog opens only for the first load; refreshes rely on the pull indicator, though
        // both callbacks still call disMissDialog.
        showProgressDialog("正在加载数据...");
        initData();
    }

    private void initData() {
        FananKeLoadData loadData = new FananKeLoadData();
        loadData.loadData(new ReCallBack() {
            @Override
            public void loadSuccess(List list) {
                disMissDialog();
                // The refresh toast appears only for a pull-down load, not for the first load.
                if(mListView.isRefreshing()){
                    mListView.onRefreshComplete();
                    showToast("最新课程数据");
                }
                // The raw List from the callback is taken as a list of Xuanke without any check.
                mXuankes = list;
                mListView.setAdapter(new XuankeAdapter(FanganKeActivity.this,mXuankes));
            }

            @Override
            public void loadFailure(String msg) {
                disMissDialog();
                // Called on every failure, including the first load when no refresh is running.
                mListView.onRefreshComplete();
                showToast(msg);
            }
        });
    }

    private void initView() {
        mListView = (PullToRefreshListView) findViewById(R.id.lv_fangan);
        emptyView = (TextView) findViewById(R.id.tv_emptyView);

        // 添加下拉刷新
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the header row that PullToRefreshListView adds, so the first
                // course arrives as 1 and maps to index 0.
                Xuanke xuanke = mXuankes.get(position-1);
                Intent intent = new Intent(FanganKeActivity.this,XuanKeSaveActivity.class);
                Bundle bundle = new Bundle();
                // 传递bean对象
                bundle.putSerializable("xuanke",xuanke);
                intent.putExtras(bundle);

                // 传递url数据
                String url = UrlManager.FANGAN_KE_SAVE+"&KCH="+xuanke.getKCH()+"&KXH="+xuanke.getKXH()+"&XQ="+xuanke.getXQ();
                // Same url form as the retake screen, but built on FANGAN_KE_SAVE, with KCH, KXH
                // and XQ each appended after an &.
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });
        // The empty TextView is shown whenever the adapter is null or has no items, which includes
        // the time before the first load sets an adapter.
        mListView.setEmptyView(emptyView);
    }
}
