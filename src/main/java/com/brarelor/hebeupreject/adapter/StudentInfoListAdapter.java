/*
 * Lists StudentInfoItem key/value pairs in rows of R.layout.activity_studentinfo_list_item,
 * drawing items whose key is "分界" as blank separator rows. getView inflates a new row on every
 * call and ignores convertView. Because of that, the separator background never carries over into
 * a normal row, and the normal branch does not need to reset it.
 */
package com.brarelor.hebeupreject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.StudentInfoItem;

import java.util.List;

public class StudentInfoListAdapter extends BaseAdapter {

    private List<StudentInfoItem> mStudentInfoItems;

    private LayoutInflater mInflater;

    public StudentInfoListAdapter(List<StudentInfoItem> studentInfoItems, Context context) {

        mStudentInfoItems = studentInfoItems;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mStudentInfoItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mStudentInfoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Key and value are read once per call and used only to fill this freshly inflated row.
        StudentInfoItem infoItem = mStudentInfoItems.get(position);

        View view = mInflater.inflate(R.layout.activity_studentinfo_list_item, null);
        TextView key = (TextView) view.findViewById(R.id.tv_key);
        TextView value = (TextView) view.findViewById(R.id.tv_value);
        if("分界".equals(infoItem.getKey())){
            view.setBackgroundResource(R.drawable.info_list_null_bk);
            key.setText("");
            // Both texts are emptied and set to size 4, against 18 and 17 in normal rows, so the
            // separator row carries no readable content.
            key.setTextSize(4);
            value.setText("");
            value.setTextSize(4);


        }else {
            // Normal rows show the key and value as given and set their sizes explicitly.
            key.setText(infoItem.getKey());
            value.setText(infoItem.getValue());
            key.setTextSize(18);
            value.setTextSize(17);

        }

        return view;
    }
}
