/*
 * Collects a score and a written comment for one teacher and posts them to the server. A text
 * watcher limits the score to one decimal place. The action-bar item calls submit, which validates
 * the input. After a successful post it returns the reply and the list position with RESULT_OK and
 * closes.
 */
package com.brarelor.hebeupreject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.Evaluation;

public class EvalutionTeacherActivity extends BaseActivity {
	private static final String T = "TeacherActivity";

	private EditText etFenzhi;
	private EditText etContent;
	private Evaluation mEvaluation;

	/**
	 * This is the row index in the caller's list, or -1 when the extra is absent. It is only
	 * echoed back so the caller can mark the row.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evalution_teacher);

		initView();
		
		initEvent();

		receiveData();
	}

	private void initEvent() {
		etFenzhi.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable edt) {
				// Keeps at most one digit after the dot. For "85.55" the dot is at 2 and two
				// digits follow, so index 4 is deleted, giving "85.5". Each deletion fires the
				// watcher again, so a pasted "1.234" becomes "1.24" and then "1.2".
				String temp = edt.toString();  
				int posDot = temp.indexOf(".");
				// Text with no dot (-1) or with a leading dot (0) is left untouched.
				if (posDot <= 0) 
					return;
				if (temp.length() - posDot - 1 > 1){  
						  edt.delete(posDot + 2, posDot + 3);  
			      }  
			}
		});
		
	}

	private void initView() {
		etFenzhi = (EditText) findViewById(R.id.et_fenzhi);
		etContent = (EditText) findViewById(R.id.et_content);
	}

	private void receiveData() {
		Intent intent = getIntent();
		// mEvaluation is dereferenced without a check, so the "evaluation" extra must be present.
		mEvaluation = (Evaluation) intent.getSerializableExtra("evaluation");
		position = intent.getIntExtra("position", -1);
		if (mEvaluation.getJSM() != null) {
			setActionbarTitle("被评人:" + mEvaluation.getJSM());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_re_back, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.action_share:
			submit();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	private void submit() {
		String score = etFenzhi.getText().toString();
		// The checks run in order and stop at the first failure: empty score, unparseable or
		// out-of-range score, empty comment, then a comment shorter than four characters.
		if ("".equals(score)) {
			showToast("请输入评价分值");
		}else{
			double scoreValue;
			try {
				scoreValue = Double.parseDouble(etFenzhi.getText().toString());
			} catch (NumberFormatException e) {
				scoreValue = -1;//如只输入了小数点，按不正确的分数处理
			}
			// Both bounds are inclusive, so 0 and 100 pass and 100.5 fails. The raw text, not
			// scoreValue, is what gets sent.
			if (scoreValue < 0 ||  scoreValue > 100) {
				showToast("请填写正确的分数");
			}else {
				String content = etContent.getText().toString();
				if ("".equals(content)) {
					showToast("请填写您对该教师的评价或建议");
				}else{
					if (content.length() < 4) {
						showToast("期待你的评价或建议，不能少于四个字");
					}else{
					HttpUtils httpUtils = new HttpUtils();
					RequestParams params = new RequestParams("UTF-8");
					params.addBodyParameter("XH", mEvaluation.getXH());
					params.addBodyParameter("INF", content);
					params.addBodyParameter("FS",score);
					params.addBodyParameter("KCH",mEvaluation.getKCH());
					params.addBodyParameter("WJBM", mEvaluation.getWJBM());
					params.addBodyParameter("JSH", mEvaluation.getBPR());
					params.addBodyParameter("KCM",mEvaluation.getKCM());
					
					
					params.addBodyParameter("JSM", mEvaluation.getJSM());
					Log.e(T, "ZGPJ:" + content + " FS:" + score + " XH:" + mEvaluation.getXH() + " KCH:" + 
							mEvaluation.getKCH() + " WJBM:" + mEvaluation.getWJBM() + " JSH:" + mEvaluation.getBPR()
							+ " KCM:"+ mEvaluation.getKCM() + " JSM:" + mEvaluation.getJSM());
					showProgressDialog("正在提交中...");
					httpUtils.send(HttpRequest.HttpMethod.POST,"http://219.148.85.172:8030/pgsave.asp", params,new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e(T, "result:" + responseInfo.result);
							disMissDialog();
							showToast("评价完成");
							Intent intent = new Intent();
							intent.putExtra("msg", responseInfo.result);
							intent.putExtra("position", position);
							// setResult must come before onBackPressed so the result reaches
							// EvaluationActivity.onActivityResult. That method reads "position" to
							// mark the row and "msg" to detect the error reply.
							setResult(RESULT_OK, intent);
							onBackPressed();
						}

						@Override
						public void onFailure(HttpException e, String s) {
							disMissDialog();
							showToast("评价失败");
						}
					});
				}}}
		}
	}
}
