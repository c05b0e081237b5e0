/*
 * Shows the courses and teachers to evaluate in a pull-to-refresh list. initData loads them, keeps
 * them in mEvaluations and rebuilds the adapter. A row button opens EvalutionTeacherActivity for a
 * result. A RESULT_OK reply makes onActivityResult mark that row's SFPG as "是". Tapping a row
 * already marked "是" posts a lookup and opens EvaluationAlreadyActivity with the reply.
 */
package com.brarelor.hebeupreject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.adapter.EvaluationAdapter;
import com.brarelor.hebeupreject.bean.Evaluation;
import com.brarelor.hebeupreject.protocol.EvaluationLoadData;
import com.brarelor.hebeupreject.protocol.ReCallBack;

import java.util.List;

public class EvaluationActivity extends BaseActivity {


	private static final String T = "EvaluationActivity";

	private PullToRefreshListView mListView;
	private TextView mEmptyView;

	private EvaluationAdapter mEvaluationAdapter;

	/**
	 * This is set only by a successful load. The row click listener and onActivityResult both
	 * index into it, so they assume a load has finished.
	 */
	private List<Evaluation> mEvaluations;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation);

		setActionbarTitle("网上评教");
		initView();
		initEvent();
		showProgressDialog("正在加载中...");
		initData();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_evaluation, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.action_hint:
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请客观公正的评教");
			builder.setMessage("你的评教事关教师及学院教学工作质量，参与评教不会对你的学习生活有任何负面影响。");
			builder.show();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	
	/**
	 * The same method serves the first load from onCreate and every pull-to-refresh. Both
	 * callbacks dismiss the progress dialog and end the refresh animation. A success builds a new
	 * adapter and click listener over the new list, replacing the previous ones.
	 */
	private void initData() {
		EvaluationLoadData evalutionLoadData = new EvaluationLoadData();
		evalutionLoadData.loadData(new ReCallBack<Evaluation>() {
			@Override
			public void loadSuccess(List<Evaluation> list) {
				if (list != null && !list.isEmpty()) {
					Log.e(T, "list(0):" + list.get(0).toString());
				}
				disMissDialog();
				mEvaluations = list;
				initListView(mEvaluations);
				showToast("数据更新成功");				
				mListView.onRefreshComplete();
			}

			@Override
			public void loadFailure(String msg) {
				disMissDialog();
				showToast("更新数据失败");
				mListView.onRefreshComplete();
			}
		});
		
	}

	private void initListView(final List<Evaluation> list) {
		// btnOnClick receives the adapter position, which has no header offset, so it indexes the
		// list directly. The position is passed as an extra so that EvalutionTeacherActivity can
		// hand it back in its result.
		mEvaluationAdapter = new EvaluationAdapter(list) {
			@Override
			public void btnOnClick(int position) {
				Intent intent = new Intent(EvaluationActivity.this,EvalutionTeacherActivity.class);
				Evaluation evaluation = list.get(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("evaluation", evaluation);
				intent.putExtras(bundle);
				intent.putExtra("position", position);
				startActivityForResult(intent, 0);
			}

		};
		mListView.setEmptyView(mEmptyView);
		mListView.setAdapter(mEvaluationAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The pull-to-refresh list puts its header at position 0, which shifts row indices
				// by one. Tapping the third row gives position 3 and reads mEvaluations.get(2).
				final Evaluation evaluation = mEvaluations.get(position - 1);
				// Only rows whose SFPG equals "是" are handled; taps on any other row do nothing.
				if ("是".equals(evaluation.getSFPG())) {
					HttpUtils httpUtils = new HttpUtils();
					RequestParams params = new RequestParams("UTF-8");
					params.addBodyParameter("XH", evaluation.getXH());
					params.addBodyParameter("KCH", evaluation.getKCH());
					// The BPR value is sent under the key JSH, the same key the submit in
					// EvalutionTeacherActivity uses.
					params.addBodyParameter("JSH", evaluation.getBPR());
					showProgressDialog("正在提交中...");

					httpUtils.send(HttpRequest.HttpMethod.POST,"http://219.148.85.172:8030/pgview.asp",params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e(T, "result:"+ responseInfo.result);
							disMissDialog();
							Intent intent = new Intent(EvaluationActivity.this,EvaluationAlreadyActivity.class);
							intent.putExtra("msg", responseInfo.result);
							intent.putExtra("teacher", evaluation.getJSM());
							startActivity(intent);
							disMissDialog();
						}
						
						@Override
						public void onFailure(HttpException e, String s) {
							disMissDialog();
							showToast("评价失败");
						}
					});
				}
			}
		});

	}

	private void initEvent() {
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initData();
			}
		});
		
		
		
	}

	private void initView() {
		mListView = (PullToRefreshListView) findViewById(R.id.id_listView);
		mEmptyView = (TextView) findViewById(R.id.tv_emptyView);		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Only RESULT_OK, which EvalutionTeacherActivity sets after a successful post, triggers
		// the update. Leaving that screen without submitting changes nothing.
		switch (resultCode) {
		case RESULT_OK:
			showProgressDialog("正在获取最新数据...");
			// The three-second wait runs on a worker thread so the UI stays responsive. The list
			// change is posted back with runOnUiThread because the adapter must be notified on the
			// main thread.
			new Thread(new Runnable() {				
				@Override
				public void run() {
					try {
						Thread.sleep(3000);
						disMissDialog();
						final String msg = data.getStringExtra("msg");
						final int position = data.getIntExtra("position", -1);
						if (position != -1) {
							runOnUiThread(new Runnable() {								
								@Override
								public void run() {
									// The row is marked locally instead of being reloaded from the
									// server. It is marked even for the "[{数据错误}]" reply, which
									// only adds a warning toast.
									mEvaluations.get(position).setSFPG("是");
									mEvaluationAdapter.notifyDataSetChanged();
									if ("[{数据错误}]".equals(msg)) {
										showToast("该教师可能已经评教过，请不要频繁刷新，等待后台数据变更");
									}
								}
							});
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();

			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
