/*
 * Finds free classrooms: the user picks campus, building, week, weekday and period in five
 * spinners, and a room list is shown in a grid. Selections go into string fields through
 * onItemSelected, and selectClasses checks them before loadData runs. loadData reads a per-campus
 * JSON cache and fetches from the server only when that text is empty. The static xqh campus code
 * ties the steps together: it picks both the request URL and the cache file name, so each campus
 * has its own cache. updateData lets the user refetch one campus's data into the cache without
 * changing the current grid.
 */
package com.brarelor.hebeupreject.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.adapter.QueryClassGridViewAdapter;
import com.brarelor.hebeupreject.bean.ClassBean;
import com.brarelor.hebeupreject.utils.SdCardUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 说明：空教室查询
 */
public class InquiryClassActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    private static final String T = "InquiryClassActivity";
    private GridView mGridView;
    private Spinner spXiaoQu, spJXL, spZc, spXq, spJc;
    private TextView tvEmptyView;
    private TextView tvGreet;
    /**
     * Placeholder values, matching the spinner header items, that stand until the user picks a
     * real item; selectClasses compares xiaoqu and jxl against them to see whether a choice was
     * made.
     */
    private String xiaoqu = "校区";
    private String jxl = "教学楼";
    private String zc = "节次";
    private String xq = "星期";
    private String jc = "节次";
    /**
     * Rooms shown in the grid; parseData rebuilds it in place, and the adapter is given this same
     * list.
     */
    List<String> itemClasses = new ArrayList<>();
    private static final String FILE_NAME = "jiaoshi";
    SdCardUtils mSdCardUtils = new SdCardUtils();
    /**
     * Campus code shared by the cache file name and the server query. loadFromLocal and
     * loadFromServer(false) derive it from xiaoqu, and the update dialog sets it directly, so its
     * value depends on which path ran last.
     */
    private static String xqh = "100";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_class);
        setActionbarTitle("查询空教室");
        initView();
    }


    private void initView() {
        tvGreet = (TextView) findViewById(R.id.tv_greet);
        tvEmptyView = (TextView) findViewById(R.id.tv_emptyView);
        mGridView = (GridView) findViewById(R.id.gv_classes);
        //////////////////////Spinner///////////////////////////
        spXiaoQu = (Spinner) findViewById(R.id.sp_xiaoqu);
        spJXL = (Spinner) findViewById(R.id.sp_jxl);
        spZc = (Spinner) findViewById(R.id.sp_zc);
        spXq = (Spinner) findViewById(R.id.sp_xq);
        spJc = (Spinner) findViewById(R.id.sp_jc);
        initSp(spXiaoQu, R.array.xiaoqu);
        initSp(spJXL, R.array.defaultJxl);
        initSp(spZc, R.array.zhouci);
        initSp(spXq, R.array.xq);
        initSp(spJc, R.array.jc);
    }

    /**
     * Also called again when the campus changes, which puts a fresh adapter on the building
     * spinner and registers this activity as its listener again.
     */
    private void initSp(Spinner spinner, int arrayRes) {
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                arrayRes, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String res = parent.getItemAtPosition(position).toString();
        Log.e(T,parent.getItemAtPosition(position).toString());
        // Spinner ids send the chosen text to the matching field; the week, weekday and period
        // values are later compared as strings against ClassBean fields.
        switch (parent.getId()) {
            case R.id.sp_zc:
                zc = res;
                break;
            case R.id.sp_xq:
                xq = res;
                break;
            case R.id.sp_jc:
                jc = res;
                break;
            case R.id.sp_xiaoqu:
                xiaoqu = res;
                // A new campus swaps the building spinner's choices to that campus's array; a
                // value not listed leaves the current building list in place.
                switch (res) {
                    case "校区":
                        initSp(spJXL, R.array.defaultJxl);
                        break;
                    case "主校区":
                        initSp(spJXL, R.array.zhuLou);
                        break;
                    case "东校区":
                        initSp(spJXL, R.array.dongLou);
                            break;
                    case "中华南校区":
                        initSp(spJXL, R.array.zhongLou);
                            break;
                    case "丛台校区":
                        initSp(spJXL, R.array.congLou);
                            break;
                    default:
                        break;

                }
                break;
            case R.id.sp_jxl:
                jxl = res;
                break;
            default:
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * 加载数据
     */
    private void loadData() {
        showProgressDialog("正在加载教室信息");
        String result = loadFromLocal();
        // The condition is true only when result is the empty string, so an empty cache goes to
        // the server, and the progress dialog is then closed by the request callbacks instead of
        // here.
        if ("".endsWith(result)) {
            loadFromServer(false);
        } else {
            parseData(result);
            disMissDialog();
        }
    }

    /**
     * 解析数据
     */
    private void parseData(String result) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ClassBean>>() {
        }.getType();
        // Parses the whole cached campus array; every room in the chosen building starts as a
        // candidate and is then removed if it is in use.
        final List<ClassBean> classes = gson.fromJson(result, type);
        Log.e(T, "size:" + classes.size());
        itemClasses.clear();
        for (ClassBean c : classes) {
            // First pass: collect each distinct room number (JASH) in the chosen building, with
            // duplicates skipped.
            if (jxl.equals(c.getJXLM()) && !itemClasses.contains(c.getJASH())) {
                itemClasses.add(c.getJASH());
            }
        }

        for (ClassBean c : classes) {
            // Second pass: SKZC is read as one character per week, and index zc-1 is the chosen
            // week, so zc "3" checks character 2. A room with a '1' there and a match on building,
            // weekday and start period is busy, so it is removed and only free rooms remain.
            if (c.getSKZC().charAt(Integer.parseInt(zc)-1) == '1'&& jxl.equals(c.getJXLM())
                    && xq.equals(c.getXQ()) && jc.equals(c.getKSJC())
                    && itemClasses.contains(c.getJASH())) {
                itemClasses.remove(c.getJASH());
            }
        }
        Collections.sort(itemClasses, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // The regex keeps only the digits, e.g. "东101" becomes "101", so "B3" sorts before
                // "B12" by number, not by text.
                String num1 = o1.replaceAll("[^0-9]*([0-9]*)[^0-9]*", "$1");
                String num2 = o2.replaceAll("[^0-9]*([0-9]*)[^0-9]*", "$1");

                // Names without digits sort after numbered ones. Collections.sort is stable, so
                // they keep their first-pass order among themselves.
                if (!"".equals(num1) && !"".equals(num2)) {
                    return Integer.compare(Integer.parseInt(num1), Integer.parseInt(num2));
                }
                return Boolean.compare("".equals(num1), "".equals(num2));
            }
        });
        Log.e(T, "教学楼教室:" + itemClasses.size());
        initGridView();
    }

    /**
     * 初始化GridView
     */
    private void initGridView() {
        // A new adapter is built on each query, and the empty view shows the "no rooms" text when
        // nothing is free.
        mGridView.setAdapter(new QueryClassGridViewAdapter(itemClasses, this));
        mGridView.setEmptyView(tvEmptyView);
    }

    /**
     * 从服务器获取数据
     */
    private void loadFromServer(final boolean isUpdate) {
        HttpUtils utils = new HttpUtils();
        // When updating, xqh has already been set by the campus picker, so the spinner campus must
        // not overwrite it.
        if (!isUpdate) {
            switch (xiaoqu) {
                case "主校区":
                    xqh = "100";
                    break;
                case "东校区":
                    xqh = "106";
                    break;
                case "中华南校区":
                    xqh = "101";
                    break;
                case "丛台校区":
                    xqh = "103";
                    break;
                default:
                    break;
            }
        }
        // The campus code goes into the xqh query parameter; the response is the full room-usage
        // JSON array for that campus.
        String url = "http://203.0.113.10:8030/ClassroomoccXQH.asp?xqh=" + xqh;
        utils.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {//出错页等不缓存
                            // Parse only as a check: a response that is not a JSON ClassBean array
                            // goes to onFailure and is never written to the cache.
                            new Gson().fromJson(responseInfo.result, ClassBean[].class);
                        } catch (JsonSyntaxException e) {
                            onFailure(null, "数据错误");
                            return;
                        }
                        disMissDialog();
                        // The cache is written in both modes, but only a normal query parses and
                        // shows the data; an update just refreshes the file for later queries.
                        save2Local(responseInfo.result);
                        Log.e(T, responseInfo.result);
                        if (!isUpdate) {
                            parseData(responseInfo.result);
                        }
                        Snackbar.make(mGridView, "已将数据缓存到本地，下次可直接使用",
                                Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e(T, "error" + s);
                        disMissDialog();
                        Snackbar.make(mGridView, "获取诗数据失败", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 保存到本地
     */
    private void save2Local(String result) {
        // One cache file per campus, e.g. xqh "106" gives "jiaoshi106".
        String fileName = FILE_NAME + xqh;
        mSdCardUtils.writeData("/HEBEU/SIEE", fileName, result);
    }

    /**
     * 从本地加载
     */
    private String loadFromLocal() {
        // Sets xqh as a side effect; save2Local later uses it to write the fetched data to the
        // same file name this read used.
        switch (xiaoqu) {
            case "主校区":
                xqh = "100";
                break;
            case "东校区":
                xqh = "106";
                break;
            case "中华南校区":
                xqh = "101";
                break;
            case "丛台校区":
                xqh = "103";
                break;
            default:
                break;
        }

        String fileName = FILE_NAME + xqh;
        return mSdCardUtils.readFile("/HEBEU/SIEE", fileName);
    }

    public void selectClasses(View v) {
        // Campus and building must both move off their placeholders before a query; week, weekday
        // and period are not checked here.
        if ("校区".equals(xiaoqu)) {
            Snackbar.make(v, "请选择" + xiaoqu, Snackbar.LENGTH_SHORT).show();
        } else if ("教学楼".endsWith(jxl)) {
            Snackbar.make(v, "请选择" + jxl, Snackbar.LENGTH_SHORT).show();
        } else {
            loadData();
            tvGreet.setVisibility(View.GONE);
        }
    }

    public void updateData(View v) {
        // Updating needs three confirmations: the Snackbar action, a warning dialog, then a campus
        // picker whose "继续" button starts the fetch.
        Snackbar.make(v, "更新教室使用数据", Snackbar.LENGTH_SHORT).
                setAction("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder
                                        (InquiryClassActivity.this);
                                builder.setTitle("更新");
                                builder.setIcon(R.mipmap.chaxunbao_ico);
                                builder.setMessage("平时学校教室使用安排变动较少，一般无需更新" +
                                        "\n您确定要更新数据");
                                builder.setPositiveButton("是",
                                        new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder
                                                (InquiryClassActivity.this);
                                        builder.setTitle("请选择校区");
                                        builder.setIcon(R.mipmap.chaxunbao_ico);
                                        // Item 0 is drawn as checked, so xqh starts at its code;
                                        // a tap on another item changes it.
                                        xqh = "100";
                                        builder.setSingleChoiceItems(
                                                new String[]{"主校区", "东校区", "中华南校区", "丛台校区"},
                                                0, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Same index-to-code mapping as the campus switches
                                                        // in loadFromLocal and loadFromServer, in the order
                                                        // of the items array above.
                                                        switch (which) {
                                                            case 0:
                                                                xqh = "100";
                                                                break;
                                                            case 1:
                                                                xqh = "106";
                                                                break;
                                                            case 2:
                                                                xqh = "101";
                                                                break;
                                                            case 3:
                                                                xqh = "103";
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                });
                                        builder.setPositiveButton("继续", new
                                                DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                showProgressDialog("正在更新教室信息");
                                                // Passing true keeps the xqh chosen in this dialog
                                                // and skips re-parsing, so the grid keeps showing
                                                // the earlier query.
                                                loadFromServer(true);
                                            }
                                        });
                                        builder.setNegativeButton("取消", null);
                                        builder.show();
                                    }
                                });
                                builder.setNegativeButton("否", null);
                                builder.show();
                    }
                }).show();
    }
}
