/*
 * Lists notices in a pull-to-refresh list. The list starts from a JSON copy read through
 * SdCardUtils and is reloaded from the server on each pull and on return from another activity.
 * Tapping a row opens InformDetailActivity with an address built from that notice's newsid. The
 * adapter is created once over informs, so later loads refill that same list and then notify the
 * adapter.
 */
package com.brarelor.hebeupreject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.adapter.InformListAdapter;
import com.brarelor.hebeupreject.bean.Inform;
import com.brarelor.hebeupreject.utils.SdCardUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InformActivity extends BaseActivity {

	static final String T = "InformActivity";
	
	private TextView tvEmptyView;
	private InformListAdapter mListAdapter;
	private PullToRefreshListView mListView;
	/**
	 * The adapter shares this list after initListView. From then on it must be changed in place,
	 * not reassigned, or the adapter keeps showing the old items.
	 */
	List<Inform> informs = new ArrayList<Inform>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inform);
		// A non-empty string is parsed as a JSON array of Inform. An empty string leaves the
		// initial empty list.
		String json = new SdCardUtils().readFile("/HEBEU/SIEE", "inform");
		if(!"".equals(json)){
			Type type = new TypeToken<ArrayList<Inform>>() {
			}.getType();
			// 解析缓存的通知列表
			informs = new Gson().fromJson(json, type);
		}
		setActionbarTitle("教务通知");
		initView();
		initEvent();
	}
	
	private void initData() {
		String url = "http://202.206.161.173/info/newsmore.asp";
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e(T,responseInfo.result);
				Gson gson = new Gson();
				Type listType = new TypeToken<ArrayList<Inform>>(){}.getType();
				// Clearing and refilling the existing list, rather than assigning the parsed one,
				// keeps the adapter pointed at the data it displays.
				informs.clear();				
				List<Inform> list = gson.fromJson(responseInfo.result, listType); 
				informs.addAll(list);
				// 更改listview状态
				mListView.onRefreshComplete();
				
				// 刷新listview
				mListAdapter.notifyDataSetChanged();
			}
			
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("err", msg);
				// The refresh animation is also ended on failure, so the list leaves the
				// refreshing state. The old items stay shown.
				mListView.onRefreshComplete();
				Toast.makeText(getApplicationContext(), "请检查网络设置", Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	private void initEvent(){
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(InformActivity.this,InformDetailActivity.class);
				// The position is shifted by one to skip the refresh header at position 0.
				String url = "http://202.206.161.173/info/view.asp?newsid=" 
						+informs.get(position - 1).getNewsid();
				intent.putExtra("url", url);
				intent.putExtra("title", "教务通知");
				startActivity(intent);
			}
		});
		
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initData();
			}
		});
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any return from a started activity triggers a reload, whatever the request or result
		// code.
		initData();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void initView() {

		tvEmptyView = (TextView) findViewById(R.id.tv_emptyView);
		mListView = (PullToRefreshListView) findViewById(R.id.id_listView);
		initListView();
	}

	private void initListView() {
		mListView.setEmptyView(tvEmptyView);
		// The adapter always gets a non-null list, even when no cached copy was loaded.
		if (informs == null || informs.size() == 0) {
			informs = new ArrayList<Inform>();
		}

		mListAdapter = new InformListAdapter(informs, this);
		mListView.setAdapter(mListAdapter);
	}

}
