/*
 * Binds Evaluation records to rows of R.layout.activity_evaluation_item and leaves the reaction to
 * each row's button to a subclass through btnOnClick. getView inflates with the application
 * context's inflater only for new rows and stores a ViewHolder as the tag. On every call it then
 * rebinds text, button visibility and the click listener from the record at that position.
 */
package com.brarelor.hebeupreject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brarelor.hebeupreject.MainApplication;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.Evaluation;

import java.util.List;

public abstract class EvaluationAdapter extends BaseAdapter {

    private List<Evaluation> mEvaluations;

    private LayoutInflater mInflater;

    /**
     * The inflater comes from MainApplication.getContext(), so no Activity context is needed to
     * build this adapter.
     */
    public EvaluationAdapter(List<Evaluation> list) {
        mEvaluations = list;
        mInflater = LayoutInflater.from(MainApplication.getContext());
    }

    @Override
    public int getCount() {
        return mEvaluations.size();
    }

    @Override
    public Object getItem(int position) {
        return mEvaluations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_evaluation_item, parent, false);
            viewHolder.tvCName = (TextView) convertView.findViewById(R.id.tv_cName);
            viewHolder.tvTeacher = (TextView) convertView.findViewById(R.id.tv_write_score);
            viewHolder.tvSFPJ = (TextView) convertView.findViewById(R.id.tv_pg);
            viewHolder.btnPg = (ImageButton) convertView.findViewById(R.id.btn_pg);
            convertView.setTag(viewHolder);
        }
        // Read from the tag in both cases, so a freshly built holder and a recycled one go through
        // the same binding code.
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        Evaluation evaluation = mEvaluations.get(position);
        viewHolder.tvCName.setText(evaluation.getKCM() + " (" + evaluation.getKCH() + ")");
        viewHolder.tvTeacher.setText(evaluation.getJSM());
        String pg = evaluation.getSFPG();
        viewHolder.tvSFPJ.setText(pg);
        // The button is hidden only when SFPG equals "是"; any other value, null included, shows
        // it, and both branches set visibility so a recycled row is always updated.
        if ("是".equals(pg)) {
            viewHolder.btnPg.setVisibility(View.GONE);
        } else {
            viewHolder.btnPg.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on each bind so a recycled button reports the position it now
        // shows, not the one it was first created for.
        viewHolder.btnPg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnOnClick(position);
            }
        });
        return convertView;
    }

    /**
     * 评估按钮点击事件
     */
    public abstract void btnOnClick(int position);


    class ViewHolder {
        TextView tvCName;
        TextView tvTeacher;
        ImageButton btnPg;
        TextView tvSFPJ;
    }
}
