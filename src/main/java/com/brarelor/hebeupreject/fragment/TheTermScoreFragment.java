/*
 * Lists this term's scores, loading as soon as its view is built rather than when it becomes
 * visible. setUserVisibleHint is emptied and initView calls initDataAtVisable, so the first
 * onCreateView starts BaseScoreFragment's load; parseData then fills mScores and the list.
 */
package com.brarelor.hebeupreject.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.adapter.ScoreListAdapter;
import com.brarelor.hebeupreject.bean.Score;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 本学期成绩fragment
 */
public class TheTermScoreFragment extends BaseScoreFragment {
    private static final String T="TheTermScoreFragment";

    private List<Score> mScores;                //每门成绩组成的集合

    /**
     * No call to super, so BaseScoreFragment's isVisable stays false and its load-on-visible path
     * never runs here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        /**
         * 创建视图时已经加载数据，所以可见时不需要再加载
         */

    }

    /**
     * 创建本类对象
     *
     * @param url           成绩数据网址
     * @param cashFileName  成绩存储文件名
     * @param rootViewid    子类布局id
     *
     * @return  本类对象
     */
    public static TheTermScoreFragment newInstance(String url,String cashFileName,int rootViewid) {
        TheTermScoreFragment fragment = new TheTermScoreFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(CASH_FILE_NAME,cashFileName);
        args.putInt(ROOT_VIEW_ID, rootViewid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 解析成绩返回的json数据
     *
     * @param responseInfo  json数据
     */
    @Override
    protected void parseData(String responseInfo) {

        if(!"".equals(responseInfo)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Score>>() {
            }.getType();
            // Logs the whole reply at error level under tag T before parsing.
            Log.e(T,"json:"+responseInfo);
            mScores = gson.fromJson(responseInfo, type);
            initListView();
        }
    }

    /**
     * 找控件
     *
     * @param rootView
     */
    @Override
    protected void initView(View rootView) {
        if(mListView==null)
            mListView=(PullToRefreshListView)rootView.findViewById(R.id.id_listView);
        // Runs inside onCreateView, so the activity is attached for the progress dialog;
        // mFragments lets only the first view of this instance start a load.
        initDataAtVisable();
    }

    /**
     * 加载listView数据
     */
    private void initListView(){
        // A null result, as when Gson reads a JSON null, only logs, leaving the previous adapter
        // in place.
        if(mScores!=null) {
            mListView.setAdapter(new ScoreListAdapter(mScores,getContext()));
        }else
            Log.e(T,"mScores  == null");
    }

}
