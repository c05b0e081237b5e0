/*
 * Pager adapter over a fixed list of prebuilt ListViews, one page per day; each page's ListView is
 * also its key object.
 */
package com.brarelor.hebeupreject.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

/**
 * 日课表ViewPager的Adapter，每页一天的课程ListView
 */
public class DayCourseViewPagerAdapter extends PagerAdapter {

    private List<ListView> mListViews;

    public DayCourseViewPagerAdapter(List<ListView> listViews) {
        mListViews = listViews;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the ListView itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ListView listView = mListViews.get(position);
        // The same ListView is added here and removed in destroyItem, so it must have no parent
        // when its page is instantiated, or addView throws.
        container.addView(listView);
        return listView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
