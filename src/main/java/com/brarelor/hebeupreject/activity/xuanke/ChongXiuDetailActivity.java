/*
 * Lists retake courses handed over in the "xuanke" intent extra. A tap opens XuanKeSaveActivity
 * with the chosen Xuanke and a save URL built from its fields. onCreate must call receiveData
 * before initListView, since both the adapter and the click handler read mXuankes.
 */
package com.brarelor.hebeupreject.activity.xuanke;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.activity.BaseActivity;
import com.brarelor.hebeupreject.adapter.XuankeAdapter;
import com.brarelor.hebeupreject.bean.Xuanke;

import java.util.List;

/**
 * 描述：重修选课页面
 */
public class ChongXiuDetailActivity extends BaseActivity {
    private ListView mListView;
    /**
     * Filled from the intent by receiveData; ChongxiuKeActivity puts the parsed list here.
     */
    private List<Xuanke> mXuankes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_xiu_detail);

        setActionbarTitle("重修选课");

        initView();
        receiveData();
        initListView();
    }

    private void initListView() {
        mListView.setAdapter(new XuankeAdapter(ChongXiuDetailActivity.this,mXuankes));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to the list index because this plain ListView has no
                // header rows.
                Xuanke xuanke = mXuankes.get(position);
                Intent intent = new Intent(ChongXiuDetailActivity.this,XuanKeSaveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("xuanke",xuanke);
                intent.putExtras(bundle);

                // 传递url数据
                String url = UrlManager.CHONGXIU_KE_SAVE+"&KCH="+xuanke.getKCH()+"&KXH="+xuanke.getKXH()+"&XQ="+xuanke.getXQ();
                // The url built just above appends KCH, KXH and XQ with a leading &, which expects
                // CHONGXIU_KE_SAVE to already carry a query string.
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });
    }

    private void receiveData() {
        // Unchecked cast: the extra must be a Serializable list of Xuanke, and a missing extra
        // leaves null here.
        mXuankes = (List<Xuanke>) getIntent().getSerializableExtra("xuanke");
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.id_listView);
    }
}
