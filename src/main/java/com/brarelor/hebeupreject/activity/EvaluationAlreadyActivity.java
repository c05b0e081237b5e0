/*
 * Shows an evaluation already stored on the server. The JSON array passed as "msg" is parsed into
 * PjContent objects, and the first one's FS and ZGPJ values fill the two fields. The "teacher"
 * extra is appended to the title.
 */
package com.brarelor.hebeupreject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.PjContent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EvaluationAlreadyActivity extends BaseActivity{
	private EditText etFenshu;
	private EditText etContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evalution_already);
		setActionbarTitle("被评教师:");
		initView();
		receiveData();
	}
	@SuppressWarnings("unchecked")
	private void receiveData() {
		Intent intent =  getIntent();
		String json = intent.getStringExtra("msg");
		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<PjContent>>(){}.getType();
		// The reply must be a JSON array with at least one element; any further elements are
		// ignored.
		PjContent content = ((List<PjContent>)gson.fromJson(json, type)).get(0);
		etFenshu.setText(content.getFS());
		etContent.setText(content.getZGPJ());
		setActionbarTitle("被评教师:" + intent.getStringExtra("teacher"));
	}

	private void initView() {
		etFenshu = (EditText) findViewById(R.id.et_fenzhi);
		etContent = (EditText) findViewById(R.id.et_content);
	}
}
