/*
 * Grid adapter that shows one room name per cell from a list of strings, inflating
 * query_class_grid_item cells and rebinding recycled ones.
 */
package com.brarelor.hebeupreject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;

import java.util.List;

/**
 * 空教室查询结果的GridView的Adapter，每格一个教室名
 */
public class QueryClassGridViewAdapter extends BaseAdapter {

    private List<String> mRooms;

    private LayoutInflater mInflater;

    public QueryClassGridViewAdapter(List<String> rooms, Context context) {
        mRooms = rooms;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mRooms.size();
    }

    @Override
    public Object getItem(int position) {
        return mRooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow the list order rather than the room.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled cell is rebound, and findViewById runs
        // on every call because no holder is cached.
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the item root's layout params while
            // leaving the adding of the view to the GridView.
            convertView = mInflater.inflate(R.layout.query_class_grid_item, parent, false);
        }
        TextView tvRoom = (TextView) convertView.findViewById(R.id.tv_room);
        tvRoom.setText(mRooms.get(position));
        return convertView;
    }
}
