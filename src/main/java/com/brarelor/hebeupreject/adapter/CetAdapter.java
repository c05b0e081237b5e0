/*
 * Adapts a list of Cet records to rows of R.layout.cet_list_item, one row per list entry, with the
 * position used as the item id. getView inflates a row only when no recycled view is passed in. It
 * caches the row's seven TextViews in a ViewHolder stored as the view's tag, then fills every
 * field from the Cet at that position.
 */
package com.brarelor.hebeupreject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.Cet;

import java.util.List;

public class CetAdapter extends BaseAdapter{

    Context mContext;

    List<Cet> cetList;

    public CetAdapter(Context context, List<Cet> cets){
        super();
        mContext = context;
        cetList = cets;
    }

    @Override
    public int getCount() {
        return cetList.size();
    }

    @Override
    public Object getItem(int position) {
        return cetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call reaches the binding below with a holder, either newly built for a fresh row
        // or read back from the tag set when that recycled row was first inflated.
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cet_list_item,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvListenSore = (TextView) convertView.findViewById(R.id.tv_listen_score);
            viewHolder.tvReadScore = (TextView) convertView.findViewById(R.id.tv_read_score);
            viewHolder.tvWriteScore = (TextView) convertView.findViewById(R.id.tv_write_score);
            viewHolder.tvZhScore = (TextView) convertView.findViewById(R.id.tv_zh_score);
            viewHolder.tvAllScore = (TextView) convertView.findViewById(R.id.tv_all_score);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Cet cet = cetList.get(position);
        // Time is shown as its first four characters, a dot, then characters five and six, so
        // "abcdef" becomes "abcd.ef"; a value shorter than six characters throws
        // StringIndexOutOfBoundsException.
        viewHolder.tvTime.setText(cet.getTime().substring(0,4)+"."+cet.getTime().substring(4,6));
        viewHolder.tvName.setText(cet.getCet());
        // All five score lines are rewritten on every bind, so a recycled row never shows text
        // left over from the item it held before.
        viewHolder.tvListenSore.setText("听力分数："+cet.getListenScore());
        viewHolder.tvReadScore.setText("阅读分数："+cet.getReadScore());
        viewHolder.tvWriteScore.setText("写作分数："+cet.getWriteScore());
        viewHolder.tvZhScore.setText("综合测试："+cet.getZongHeScore());
        viewHolder.tvAllScore.setText("总分数："+cet.getAllScore());

        return convertView;
    }

    /**
     * Caches the row's views so recycled rows skip findViewById; it is attached with setTag and
     * its fields must match the ids looked up when the row is inflated.
     */
    class ViewHolder{
        TextView tvTime;
        TextView tvName;
        TextView tvListenSore;
        TextView tvReadScore;
        TextView tvWriteScore;
        TextView tvZhScore;
        TextView tvAllScore;
    }
}
