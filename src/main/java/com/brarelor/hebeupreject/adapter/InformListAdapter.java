/*
 * Shows Inform notices as rows with keyword, topic, date and a "new" marker, reusing recycled rows
 * through a ViewHolder tag. For each notice, getView takes the date part of its ntime and shows
 * it. It then asks checkIsNew whether that date falls within the freshness window and sets the
 * marker's visibility either way, so a recycled row never keeps a stale marker.
 */
package com.brarelor.hebeupreject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.Inform;

import java.util.Date;
import java.util.List;

public class InformListAdapter extends BaseAdapter {

    private static final String T = "InformListAdapter";

    private List<Inform> mInforms;

    private LayoutInflater mInflater;

    public InformListAdapter(List<Inform> list, Context context) {

        mInforms = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mInforms.size();
    }

    @Override
    public Object getItem(int position) {
        return mInforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_inform_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.keyword = (TextView) convertView.findViewById(R.id.tv_keyword);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.isNew = (ImageView) convertView.findViewById(R.id.iv_new);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Inform inform = mInforms.get(position);
        // The keyword label is rebuilt on each bind, so a null keys value shows as the text "null"
        // after the prefix.
        viewHolder.keyword.setText("关键字：" + inform.getKeys());
        viewHolder.title.setText(inform.getTopic());
        // The date part of ntime (before the space) is both shown and checked for freshness.
        String date = inform.getNtime().split(" ")[0];
        viewHolder.time.setText(date);
        if (checkIsNew(date)) {
            viewHolder.isNew.setVisibility(View.VISIBLE);
        } else {
            viewHolder.isNew.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 检查新闻是否是最新
     */
    private boolean checkIsNew(String ntime) {
        // Expects three dash-separated parts, rejoined with slashes for the Date(String) parser;
        // fewer than three parts throws ArrayIndexOutOfBoundsException.
        String[] nums = ntime.split("-");

        Date today = new Date(System.currentTimeMillis());
        Date newsdate = new Date(nums[0] + "/" + nums[1] + "/" + nums[2]);

        // The millisecond gap from now to the parsed date is divided by a day's length and
        // truncated toward zero. A date 3.5 days before now gives -3 and counts as new, one 4.5
        // days before gives -4 and does not, and any later date counts as new.
        long day = newsdate.getTime() - today.getTime();
        day = day / (1000 * 3600 * 24);
        return day >= -3;
    }

    class ViewHolder {
        TextView keyword;
        TextView title;
        TextView time;
        ImageView isNew;
    }
}
