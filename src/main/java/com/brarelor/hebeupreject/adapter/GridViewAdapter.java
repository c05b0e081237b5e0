/*
 * Fills a grid from two parallel string arrays, drawing icons[i] in an icon font loaded from the
 * app's assets and texts[i] as its caption. The icon array sets the cell count, so texts must be
 * at least as long or getView throws ArrayIndexOutOfBoundsException. getItem returns null, so
 * callers can identify cells only by position. Cells are inflated once and then reused, with both
 * TextViews looked up again on each bind.
 */
package com.brarelor.hebeupreject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarelor.hebeupreject.R;

public class GridViewAdapter extends BaseAdapter {

    private String[] icons;

    private String[] texts;

    private LayoutInflater mInflater;

    Typeface font;

    public GridViewAdapter(String[] icons, String[] texts, Context context) {

        this.icons = icons;
        this.texts = texts;
        mInflater = LayoutInflater.from(context);
        // Created once per adapter from the asset file and applied to each icon view in getView.
        font = Typeface.createFromAsset(context.getAssets(),"fontawesome-webfont.ttf");
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_main_gridview_item, null);
        }

        TextView icon = (TextView) convertView.findViewById(R.id.id_image);
        TextView title = (TextView) convertView.findViewById(R.id.id_text);

        // The icon view is null-checked, so a layout without id_image still gets its caption; the
        // title view has no such check.
        if (icon != null) {
            icon.setText(icons[position]);
            icon.setTypeface(font);
        }
        title.setText(texts[position]);

        return convertView;
    }


    /**
     * Matches text against fixed labels with separate if statements and sets the icon's text
     * colour. Several labels share a colour, and text matching no label leaves the colour as it
     * was.
     */
    private void setColor(String text, TextView icon){
        if("查询成绩".equals(text)){
            icon.setTextColor(Color.RED);
        }
        if("查询考试".equals(text)){
            icon.setTextColor(Color.BLUE);
        }
        if("培养方案".equals(text)){
            icon.setTextColor(Color.GRAY);
        }
        if("教学评估".equals(text)){
            icon.setTextColor(Color.GREEN);
        }
        if("查询教室".equals(text)){
            icon.setTextColor(Color.CYAN);
        }
        if("教学计划".equals(text)){
            icon.setTextColor(Color.LTGRAY);
        }
        if("信息反馈".equals(text)){
            icon.setTextColor(Color.YELLOW);
        }
        if("个人信息".equals(text)){
            icon.setTextColor(Color.DKGRAY);
        }
        if("学生服务".equals(text)){
            icon.setTextColor(Color.MAGENTA);
        }
        if("选课查询".equals(text)){
            icon.setTextColor(Color.GRAY);
        }
        if("校历查询".equals(text)){
            icon.setTextColor(Color.RED);
        }
        if("学校通知".equals(text)){
            icon.setTextColor(Color.RED);
        }
    }
}
