/*
 * Loads a score list from a URL for a subclass fragment, caches the raw reply on the SD card and
 * drives a pull-to-refresh list. onCreateView inflates the layout named in the arguments and lets
 * the subclass find its list in initView. The first time the page becomes visible,
 * initDataAtVisable runs initData, which shows a progress dialog, reads the cache and requests the
 * server. The request callback hands the reply to the subclass's parseData, then saves it and
 * closes the dialog and the refresh state; a pull on the list calls loadFromServer again.
 */
package com.brarelor.hebeupreject.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.utils.SdCardUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseScoreFragment extends Fragment {
    private static final String T="BaseScoreFragment";

    /**
     * Argument keys shared with each subclass's newInstance.
     */
    public final static String URL="url";                               //成绩数据网址
    public final static String ROOT_VIEW_ID="ROOT_VIEW_ID";             //子类布局文件
    public final static String CASH_FILE_NAME="cashFileName";           //存储到本地的文件名

    /**
     * Assigned only in loadFromLocal, so saveData needs initData to have run first.
     */
    private SdCardUtils mSdCardUtils;
    private ProgressDialog progressDialog;
    public PullToRefreshListView mListView;
    private TextView tvEmptyView;
    /**
     * A per-instance list that can only ever hold this fragment, so it acts as a flag letting
     * initData run once per instance.
     */
    public List<Fragment> mFragments =new ArrayList<Fragment>();
    public boolean isVisable=false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called with true when the page becomes visible, so loading waits until the page is first
        // shown.
        if(isVisibleToUser){
            isVisable=true;
            initDataAtVisable();
        }else
            isVisable=false;
    }

    public void initDataAtVisable(){
        if(!mFragments.contains(this)){
            initData();
            mFragments.add(this);
        }
    }
    /**
     * 初始化业务
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //加载布局文件
        View rootView=inflater.inflate(getArguments().getInt(ROOT_VIEW_ID), container, false);
        //加载控件
        initView(rootView);

        // Runs after initView because it reads mListView, which the subclass sets there.
        initEvent();

        //设置显示没有数据控件
        if(mListView!=null) {
            tvEmptyView=(TextView)rootView.findViewById(R.id.tv_emptyView);
            // While the adapter is empty the list shows this text view instead.
            mListView.setEmptyView(tvEmptyView);
        }
        return rootView;
    }

    public void initEvent() {
        if (mListView != null) {
            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    //下拉刷新，重新下载数据
                    loadFromServer();
                }
            });
        }
    }

    /**
     * 读取本地缓存，并从服务器加载数据
     */
    protected void initData() {
        /**
         * 显示等待框
         */
        showProgressDialog("正在加载数据。。。");
        //读取本地文件数据，无论有没有缓存都从网络加载
        String json=loadFromLocal();
        // The cached text is read, but both branches request the server, so a cache hit never
        // skips the request.
        if(json==null||"".equals(json)){
            //从服务器获取数据
            loadFromServer();
        }else{
            loadFromServer();
        }
    }

    /**
     * 从服务器加载数据
     */
    public void loadFromServer() {
        HttpUtils httpUtils=new HttpUtils(8080);
        httpUtils.send(HttpRequest.HttpMethod.GET, getArguments().getString(URL), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Parse before saving, so the screen updates first. Both callbacks dismiss the
                // dialog and end the refresh state, so neither stays on after a response. A reply
                // that arrives after the page was left (its view is gone) is dropped.
                if(getView()==null)
                    return;
                try {
                    // A JsonSyntaxException, as from a non-JSON error page, goes to onFailure,
                    // which shows the failure message and ends the dialog and refresh; returning
                    // skips saveData, so the bad reply is not cached.
                    parseData(responseInfo.result);
                } catch (JsonSyntaxException e) {//出错页等
                    onFailure(null, "数据错误");
                    return;
                }
                Snackbar.make(getView(), "数据加载成功", Snackbar.LENGTH_SHORT).show();
                saveData(responseInfo.result);
                dismissProgressDialog();
                loadFinish();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if(getView()==null)
                    return;
                Snackbar.make(getView(),"数据加载失败",Snackbar.LENGTH_SHORT).show();
                dismissProgressDialog();
                loadFinish();
            }
        });
    }

    /**
     * 结束刷新状态
     */
    public void loadFinish() {
        // onRefreshComplete stops the pull-to-refresh spinner started by a pull.
        if(mListView!=null)
            mListView.onRefreshComplete();
    }

    /**
     * 在SD卡中存放成绩数据文件
     *
     * @param result  数据
     */
    private void saveData(String result) {
        // Writes under the same directory and file name that loadFromLocal reads.
        mSdCardUtils.writeData("/HEBEU/SIEE",getArguments().getString(CASH_FILE_NAME) , result);
    }

    /**
     * 从SD卡中读取缓存数据
     *
     * @return 成绩数据
     */
    private String loadFromLocal(){
        //防止空指针异常
        mSdCardUtils=new SdCardUtils();
        return mSdCardUtils.readFile("/HEBEU/SIEE",getArguments().getString(CASH_FILE_NAME));
    }


    /**
     * 初始化控件
     */
    protected abstract void initView(View rootView);

    /**
     * 解析json数据
     * @param responseInfo  json数据
     */
    protected abstract void parseData(String responseInfo);

    /**
     * 显示加载等待的对话框
     *
     * @param message 对话框的文字
     */
    private void showProgressDialog(String message) {
        // Built with the host activity, so this must run while the fragment is attached;
        // dismissProgressDialog closes the dialog made last.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * 取消加载对话框
     */
    private void dismissProgressDialog() {
        progressDialog.dismiss();
    }

}
