/*
 * Lists failed courses from its URL, with loading, caching and refresh left to BaseScoreFragment.
 * parseData reads the reply as FailerScore records and copies each into a Score so the shared
 * ScoreListAdapter can show it; no parsed list is kept, so the list changes only when a new reply
 * arrives.
 */
package com.brarelor.hebeupreject.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.adapter.ScoreListAdapter;
import com.brarelor.hebeupreject.bean.FailerScore;
import com.brarelor.hebeupreject.bean.Score;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 不及格成绩fragment
 */
public class FailerScoreFragment extends BaseScoreFragment{

    /**
     * 创建fragment对象
     *
     * @param url           成绩数据网址
     * @param cashFileName  成绩存储文件名
     * @param rootViewid    子类布局id
     * @return              创建好的本类对象
     */
    public static FailerScoreFragment newInstance(String url,String cashFileName,int rootViewid) {
        // Same argument keys as the other score fragments; BaseScoreFragment reads them when the
        // view is built and when data loads.
        FailerScoreFragment fragment = new FailerScoreFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(CASH_FILE_NAME,cashFileName);
        args.putInt(ROOT_VIEW_ID, rootViewid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 解析成绩数据
     *
     * @param responseInfo  成绩数据
     */
    @Override
    protected void parseData(String responseInfo) {
        if(!"".equals(responseInfo)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<FailerScore>>() {
            }.getType();
            // Gson returns null for some input, such as a JSON null; the check below then leaves
            // scores empty, so the empty view shows.
            List<FailerScore> failerScores = gson.fromJson(responseInfo, type);
            //将不及格成绩转换为通用成绩格式
            List<Score> scores = new ArrayList<Score>();
            if (failerScores != null) {
                for (FailerScore failerScore : failerScores) {
                    Score score = new Score();
                    score.setCourseName(failerScore.getKCM());
                    score.setCourseNum(failerScore.getKCH());
                    score.setCourseCredit(failerScore.getXF());
                    score.setCourseScore(failerScore.getZGCJ());
                    // Every entry from this source gets the fixed reason 不及格, whatever its score.
                    score.setSpecialReason("不及格");
                    scores.add(score);            //将数据加入队列
                }
            }
            // Reached only after onSuccess found a view, so initView has already set mListView.
            mListView.setAdapter(new ScoreListAdapter(scores, getContext()));
        }

    }
    /**
     * 加载控件
     * @param rootView
     */
    @Override
    protected void initView(View rootView) {
        mListView=(PullToRefreshListView)rootView.findViewById(R.id.id_listView);
    }
}
