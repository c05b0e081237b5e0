/*
 * Lists every course score from the fragment's URL, leaving loading, caching and pull-to-refresh
 * to BaseScoreFragment and supplying the list lookup and JSON parsing. parseData keeps the parsed
 * list in mScores, so showAllScore and showFailerScore can switch the list between all courses and
 * only those under 60 without another request.
 */
package com.brarelor.hebeupreject.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarelor.hebeupreject.MainApplication;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.adapter.ScoreListAdapter;
import com.brarelor.hebeupreject.bean.Score;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有成绩fragment
 */
public class AllScoreFragment extends BaseScoreFragment {
    /**
     * Fields of the same name also exist in BaseScoreFragment and the sibling fragments; each
     * refers only to its own.
     */
    private static final String T="AllScoreFragment";
    /**
     * Null until parseData parses a non-empty reply; both show methods read it.
     */
    private List<Score> mScores;//每门成绩组成的集合

    /**
     * 创建fragment对象，并指定子类布局
     *
     * @param url           成绩数据网址
     * @param cashFileName  成绩存储文件名
     * @param rootViewid    子类布局
     * @return              创建好的本类对象
     */
    public static AllScoreFragment newInstance(String url,String cashFileName,int rootViewid) {
        // The bundle carries the URL, cache file name and layout id that BaseScoreFragment reads
        // in onCreateView, loadFromServer and its SD card cache methods.
        AllScoreFragment fragment = new AllScoreFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(CASH_FILE_NAME,cashFileName);
        args.putInt(ROOT_VIEW_ID, rootViewid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 解析google Gson库解析JSON数据
     *
     * @param responseInfo
     */
    @Override
    protected void parseData(String responseInfo) {
        if(!"".equals(responseInfo)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic ArrayList<Score> type, which Gson
            // needs to build Score elements.
            Type type = new TypeToken<ArrayList<Score>>() {
            }.getType();
            mScores = gson.fromJson(responseInfo, type);
            initListView();
        }

    }

    /**
     * 初始化listview
     */
    private void initListView(){
        // showAllScore can run before the view or any data exists; then nothing is set.
        if(mListView!=null&&mScores!=null) {
            mListView.setAdapter(new ScoreListAdapter(mScores,getContext()));
        }
    }
    /**
     * 为控件寻找id
     * @param rootView  父视图
     */
    @Override
    protected void initView(View rootView) {
        mListView=(PullToRefreshListView)rootView.findViewById(R.id.id_listView);
    }

    /**
     *  显示所有成绩
     */
    public void showAllScore() {
        initListView();
    }

    /**
     * 显示不及格成绩
     */
    public void showFailerScore(){
        List<Score> scores=new ArrayList<Score>();
        if(mScores == null){
            // With no data yet, an empty adapter still replaces the list, so the empty view shows.
            mListView.setAdapter(new ScoreListAdapter(scores,MainApplication.getContext()));
        }else{
            for (Score score:mScores){
                // Scores parse as doubles, so "59.5" is kept and "60" is not; a non-numeric score
                // throws NumberFormatException.
                if(Double.parseDouble(score.getCourseScore())<60){
                    scores.add(score);
                }
            }
            mListView.setAdapter(new ScoreListAdapter(scores,getContext()));
        }
    }
}
