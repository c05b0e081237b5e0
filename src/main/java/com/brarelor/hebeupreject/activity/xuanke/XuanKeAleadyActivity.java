/*
 * Lists the courses already selected and lets the user drop one by long-pressing its row. initData
 * loads the list on start and on each pull-down. A long press shows a small popup beside the row,
 * and its delete label sends a GET request. On a confirming reply the course is removed from
 * mCourses and the adapter is refreshed locally, without reloading. A menu item shows a hint that
 * deletions may take a while to appear after a refresh.
 */
package com.brarelor.hebeupreject.activity.xuanke;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.BaseActivity;
import com.brarelor.hebeupreject.adapter.XuankeAlreadyAdapter;
import com.brarelor.hebeupreject.bean.XuankeAlready;
import com.brarelor.hebeupreject.protocol.ReCallBack;
import com.brarelor.hebeupreject.protocol.XuanKeAlreadyLoadData;
import com.brarelor.hebeupreject.utils.UIUitils;

import java.util.List;

public class XuanKeAleadyActivity extends BaseActivity {
    private static final String T = "XuanKeAleadyActivity";
    private PullToRefreshListView mListView;
    private XuankeAlreadyAdapter mAdapter;
    private List<XuankeAlready> mCourses;
    /**
     * One popup and its view are built once in initView and reused for every long press.
     */
    private PopupWindow popupWindow;
    View popView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuan_ke_aleady);
        setActionbarTitle("已选课程");
        // initView must come first: it finds mListView and builds the popup, which the load
        // callback and the long-press handler both use.
        initView();
        showProgressDialog("正在加载数据...");
        initData();
        initListView();

    }

    private void initListView() {
        //刷新
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        //长按
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // The delete label is sized 45dp wide and as tall as the pressed row. The popup is
            // then dropped with an x offset of the row width and a y offset of minus the row
            // height, which places it at the row's top-right corner. Returning true consumes the
            // press so no item click follows.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                TextView tvDelete = (TextView) popView.findViewById(R.id.tv_delete);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUitils.dip2px(45), view.getHeight());
                tvDelete.setLayoutParams(params);//浮动窗体大小
                popupWindow.showAsDropDown(view,view.getWidth(),-view.getHeight());
                popupWindow.setOutsideTouchable(true);
                // The label's listener is replaced on every long press so it captures the current
                // position. position - 1 maps the row to mCourses, since the first course sits at
                // position 1.
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //请求url
                        deleteCourse(mCourses.get(position-1));
                        popupWindow.dismiss();
                    }
                });
                return true;
            }
        });
    }

    /**
     * The course's KCH, KXH and XQ are appended to DELETE_COURSE. Only a reply containing the
     * literal text "[{删除成功}]" removes the course from mCourses and refreshes the adapter. Any
     * other successful reply just closes the progress dialog, with no message.
     */
    private void deleteCourse(final XuankeAlready course) {
        showProgressDialog("正在删除当前课程");
        String url = UrlManager.DELETE_COURSE+ "&KCH=" + course.getKCH() +
                "&KXH=" + course.getKXH()+
                "&XQ=" + course.getXQ();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e(T,"delete:"+responseInfo.result);
                if(responseInfo.result.contains("[{删除成功}]")) {//删除成功
                    mCourses.remove(course);
                    mAdapter.notifyDataSetChanged();
                    showToast("删除成功");
                }
                disMissDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                disMissDialog();
                showToast("删除失败");
            }
        });
    }

    /**
     * The transparent background keeps only the inflated label visible. Together with
     * setOutsideTouchable in the long-press handler, it lets a touch outside the popup close it.
     */
    private void initPopWindow() {
        popView = LayoutInflater.from(this).inflate(R.layout.listview_pop, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
    }

    //ListView的数据
    private void initData() {
        // Each success builds a new adapter over the returned list and keeps it in mAdapter, which
        // deleteCourse later notifies. On failure the loader's message is toasted, and a second
        // toast follows when a pull-down refresh was running.
        XuanKeAlreadyLoadData loadData = new XuanKeAlreadyLoadData();
        loadData.loadData(new ReCallBack() {
            @Override
            public void loadSuccess(List list) {
                disMissDialog();
                mCourses = list;
                mAdapter = new XuankeAlreadyAdapter(XuanKeAleadyActivity.this, mCourses);
                mListView.setAdapter(mAdapter);
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                    showToast("已获取最新数据");
                }
            }

            @Override
            public void loadFailure(String msg) {
                disMissDialog();
                showToast(msg);
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                    showToast("刷新失败");
                }
            }
        });
    }

    private void initView() {
        mListView = (PullToRefreshListView) findViewById(R.id.id_listView);

        initPopWindow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_xuanke_already, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The hint item opens showAlertDialog; every other item goes to the base class.
        if (id == R.id.action_hint) {
            showAlertDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setIcon(R.mipmap.chaxunbao_ico);
        builder.setMessage("1.长按可删除课程\n2.课程删除后稍等一会再刷新可获得最新数据(数据滞后)");
        // The button closes the AlertDialog by default. The handler only calls disMissDialog, the
        // same method that closes the progress dialog elsewhere.
        builder.setPositiveButton("恩", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                disMissDialog();
            }
        });
        builder.show();
    }
}
