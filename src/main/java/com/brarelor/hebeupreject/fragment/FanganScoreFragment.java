/*
 * Lists plan scores as FanganScore records, which need their own adapter, with loading, caching
 * and refresh left to BaseScoreFragment. parseData parses the reply into mFanganScores and puts it
 * straight into the list.
 */
package com.brarelor.hebeupreject.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.adapter.FanganScoreListAdapter;
import com.brarelor.hebeupreject.bean.FanganScore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析方案成绩fragment
 */
public class FanganScoreFragment extends BaseScoreFragment{

    private List<FanganScore> mFanganScores;


    /**
     * Fills the argument keys BaseScoreFragment reads for the URL, cache file and layout.
     */
    public static FanganScoreFragment newInstance(String url,String cashFileName,int rootViewid) {
        FanganScoreFragment fragment = new FanganScoreFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(CASH_FILE_NAME,cashFileName);
        args.putInt(ROOT_VIEW_ID, rootViewid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 解析json数据
     *
     * @param responseInfo
     */
    @Override
    protected void parseData(String responseInfo) {
        // An empty reply leaves both the list and mFanganScores as they were.
        if (!"".equals(responseInfo)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<FanganScore>>() {
            }.getType();
            mFanganScores = gson.fromJson(responseInfo, type);
            initListView();
        }
    }

    /**
     * 加载listview数据
     */
    private void initListView(){
        // Called only from parseData, after onSuccess has checked for a view, so mListView is set.
        mListView.setAdapter(new FanganScoreListAdapter(mFanganScores,getContext()));
    }

    /**
     *  加载控件
     *
     * @param rootView
     */
    @Override
    protected void initView(View rootView) {
        mListView=(PullToRefreshListView)rootView.findViewById(R.id.id_listView);
    }
}
