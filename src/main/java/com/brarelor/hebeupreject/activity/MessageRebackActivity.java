/*
 * Lets a student send feedback about either a course teacher or a college. On creation it reads
 * the course list from the file saved under /HEBEU/SIEE, or fetches it from the server when that
 * file is empty. It parses the list into a course-to-teacher map that fills the spinner. The radio
 * group switches modes through the shared isTeacherPage flag, and the spinner listener stores the
 * current choice in theCourse or college. The menu action checks the inputs and asks for
 * confirmation, then submitMessage posts the form to the endpoint for the current mode.
 */
package com.brarelor.hebeupreject.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brarelor.hebeupreject.Message.CashFileName;
import com.brarelor.hebeupreject.Message.UrlManager;
import com.brarelor.hebeupreject.R;
import com.brarelor.hebeupreject.bean.Course;
import com.brarelor.hebeupreject.utils.SdCardUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity:教务信息反馈Acrivity
 */
public class MessageRebackActivity extends BaseActivity {
    private static final String T = "MessageRebackActivity";
    private RadioGroup mRadioGroup;
    private EditText etTeacher;//教师信息
    private EditText etContent;//反馈内容
    /**
     * Chooses what the spinner lists, how a selection is stored, which fields are sent and which
     * URL is used; it starts true to match the initial initSpCourse(true) call.
     */
    private boolean isTeacherPage = true;//是否是教师反馈页面
    private Spinner spCourse;//选项控件
    private String stuNum;//学生学号
    private String content;//反馈内容
    private String teacherName;//教师姓名
    /**
     * Written only by the spinner listener in teacher mode and sent as "kc"; it stays null until
     * the spinner reports a first selection.
     */
    private String theCourse;//所教的课程
    /**
     * Written only by the spinner listener in college mode and sent as "xsm".
     */
    private String college;//学院名称
    /**
     * Maps each course name (KCM) to its teacher value (SKJS); it stays empty until getTeacherInfo
     * runs, so the teacher spinner then holds only its placeholder.
     */
    private Map<String, String> teacherInfo = new HashMap<>();
    private SdCardUtils mSdCardUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_reback);
        setActionbarTitle("教学信息反馈");
        initView();
        initData();
        initEvent();
    }

    /**
     * The progress dialog opens first; the cached branch closes it here, while loadFromServer
     * closes it in its callbacks.
     */
    private void initData() {
        showProgressDialog("正在获取任课教师信息");
        mSdCardUtils = new SdCardUtils();
        String result = mSdCardUtils.readFile("/HEBEU/SIEE", CashFileName.TheCourseTable);
        if (result != null && !"".equals(result)) {
            getTeacherInfo(result);
            disMissDialog();
        } else {
            loadFromServer();
        }
    }

    private void loadFromServer() {
        HttpUtils httpUtils = new HttpUtils(8000);
        httpUtils.send(HttpRequest.HttpMethod.GET, UrlManager.ALL_COURSE, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Only a body that parses is cached, so later launches read exactly what the
                // server returned through initData.
                try {
                    getTeacherInfo(responseInfo.result);
                    mSdCardUtils.writeData("/HEBEU/SIEE", CashFileName.TheCourseTable, responseInfo.result);
                } catch (JsonSyntaxException e) {//出错页等
                    // A body that is not valid JSON goes through onFailure with a null exception,
                    // so the user gets the same snackbar and the dialog closes; the return skips a
                    // second dismiss at the end of onSuccess.
                    onFailure(null, "数据错误");
                    return;
                }
                disMissDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure teacherInfo stays empty and the course spinner is not filled.
                Snackbar.make(mRadioGroup, "请检查网络设置", Snackbar.LENGTH_SHORT).show();
                disMissDialog();
            }
        });
    }

    /**
     * Gson turns the JSON array into Course objects, and each KCM becomes a key mapped to its
     * SKJS; for a repeated course name only the first teacher is kept, so two entries for one
     * course give one spinner item. Malformed JSON throws JsonSyntaxException to the caller.
     */
    private void getTeacherInfo(String result) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Course>>() {
        }.getType();
        List<Course> courses = gson.fromJson(result, type);
        teacherInfo = new HashMap<>();
        for (Course course : courses) {
            if (!teacherInfo.containsKey(course.getKCM())) {
                teacherInfo.put(course.getKCM(), course.getSKJS());
            }
        }
        // Rebuilds the spinner in teacher mode so the new keys appear at once.
        initSpCourse(true);
    }

    private void initEvent() {
        //添加radioGroup点击事件
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb0 switches to teacher mode and rb1 to college mode; each case rebuilds the
                // spinner, sets the flag and clears any text already typed, so feedback never
                // carries over between modes.
                switch (checkedId) {
                    case R.id.rb0:
                        etTeacher.setVisibility(View.VISIBLE);
                        initSpCourse(true);
                        isTeacherPage = true;
                        etContent.setText("");
                        etContent.setHint("反馈该教师在日常教学中存在的问题");
                        break;

                    case R.id.rb1:
                        etTeacher.setVisibility(View.GONE);
                        initSpCourse(false);
                        isTeacherPage = false;
                        etContent.setText("");
                        etContent.setHint("反馈该学院在管理中存在的问题");
                        break;

                    default:
                        break;
                }
            }
        });


        //给Spinner添加监听事件
        spCourse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // In teacher mode the chosen item is a course name or the placeholder at index 0.
                // In college mode it is a college name.
                if (isTeacherPage) {
                    theCourse = parent.getItemAtPosition(position).toString();
                    // The placeholder clears the teacher field, so onOptionsItemSelected can
                    // reject a submission that has no real course.
                    if ("请根据学院选择对应的老师".equals(theCourse)) {
                        etTeacher.setText("");
                        etTeacher.setHint("教师");
                    } else {
                        String theTeacherName = teacherInfo.get(theCourse);
                        if (theTeacherName != null) {
                            // Drops the last two characters of the teacher value; for example, a
                            // six-character value shows its first four. The three-character "教师："
                            // prefix is removed again by submitMessage.
                            etTeacher.setText("教师：" + theTeacherName.substring(0, theTeacherName.length() - 2));
                        }
                    }
                    //不让它编辑
                    setEditTextReadOnly(etTeacher, false);
                } else {
                    // onOptionsItemSelected rejects the value "请选择学院".
                    college = parent.getItemAtPosition(position).toString();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * 弹出AlertDialog
     */
    private void showAlertDialog() {
        // Only the positive button submits; the negative button has no listener and just closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.chaxunbao_ico);
        builder.setMessage("确定提交反馈？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitMessage();
            }
        });

        builder.setNegativeButton("否", null);

        builder.show();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        spCourse = (Spinner) findViewById(R.id.spinner_course);
        etTeacher = (EditText) findViewById(R.id.et_teacher_or_college);
        etContent = (EditText) findViewById(R.id.et_content);
    }

    /**
     * 初始化Spinner的值
     * Init the spCourse Spinner
     *
     * @param isTeacher isTeacher boolean 是否是任课老师
     */
    private void initSpCourse(boolean isTeacher) {
        // Teacher mode puts the placeholder at index 0 and the map keys after it, in HashMap
        // iteration order; for example, three courses give four items. College mode loads the
        // fixed xueyuan array resource.
        ArrayAdapter<CharSequence> adapter;
        if (isTeacher) {
            CharSequence[] courseCn = teacherInfo.keySet().toArray(new CharSequence[teacherInfo.size()]);
            CharSequence[] courses = new CharSequence[teacherInfo.size() + 1];
            courses[0]="请根据学院选择对应的老师";
            for (int i = 0; i < teacherInfo.size(); i++) {
                courses[i + 1] = courseCn[i];
            }

            adapter = new ArrayAdapter<>(this, R.layout.spinner_item_simple, courses);
        } else {
            adapter = ArrayAdapter.createFromResource(this, R.array.xueyuan, R.layout.spinner_item_simple);
        }

        // 设置二级下啦列表的选项的格式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter添加到spCourse里
        spCourse.setAdapter(adapter);
    }


    /**
     * 设置文本颜色及是否可编辑
     *
     * @param state boolean 是否可编辑
     */
    public static void setEditTextReadOnly(TextView view, boolean state) {
        // Text is always set to blue. For an EditText, state false also turns off cursor and
        // focus, which makes it read-only for the user.
        view.setTextColor(Color.BLUE);
        if (view instanceof EditText) {
            view.setCursorVisible(state);
            view.setFocusable(state);
            view.setFocusableInTouchMode(state);
        }
    }


    /**
     * 提交反馈信息
     */
    private void submitMessage() {
        //创建网络请求工具类
        HttpUtils httpUtils = new HttpUtils();
        //获取学生的学号
        stuNum = getStudentNum();
        //获取教师姓名，即etTeacher
        String tempName = etTeacher.getText().toString();
        // Removes the three-character "教师：" prefix that onItemSelected adds, leaving only the
        // name; text shorter than three characters gives "".
        teacherName = tempName.length() >= 3 ? tempName.substring(3, tempName.length()) : "";//老师的名字
        //获取反馈内容
        content = etContent.getText().toString();
        // The body parameters are encoded as UTF-8, so the Chinese feedback text reaches the
        // server intact.
        RequestParams params = new RequestParams("UTF-8");
        Log.e(T, "内容" + content);
        params.addBodyParameter("inf", content);
        Log.e(T, "学号" + stuNum);
        // The student number goes in the query string, while all other fields go in the POST body.
        params.addQueryStringParameter("xh", stuNum);
        String url;

        // Teacher feedback sends xm and kc to msave.asp, and college feedback sends only xsm to
        // ssave.asp.
        if (isTeacherPage) {//如果是反馈老师的，才传递教师和课程
            Log.e(T, "教师" + teacherName);
            params.addBodyParameter("xm", teacherName);
            Log.e(T, "课程" + theCourse);
            params.addBodyParameter("kc", theCourse);
            //反馈老师时才有的url
            url = "http://203.0.113.20:9880/msave.asp";
        } else {//如果是反馈学院,才传递学院参数即可
            params.addBodyParameter("xsm", college);
            //反馈学院时才有的url
            url = "http://203.0.113.20:9880/ssave.asp";
        }
        showProgressDialog("正在提价反馈信息");
        // On success only the content field is cleared, and the response body is only logged. On
        // failure the text stays so the user can retry.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                disMissDialog();
                //将反馈内容置空
                etContent.setText("");
                Log.e(T, "接收到的返回数据:" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                disMissDialog();
                Snackbar.make(mRadioGroup, "数据提交失败", Snackbar.LENGTH_SHORT).show();
                Log.e(T, "数据发送失败:" + e.toString());
            }
        });
    }


    /**
     * 设置ActionBar,创建菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_re_back_mesage, menu);
        return true;
    }


    /**
     * 反馈内容字段不可为空
     * 判断老师和学院是否选择
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For action_share the checks run in order: empty content, the course placeholder in
        // teacher mode, then the college placeholder in college mode. Only when all pass does the
        // confirmation dialog open, and every share branch returns true so the event counts as
        // handled.
        int id = item.getItemId();
        boolean flag;
        if (id == R.id.action_share) {
            if ("".equals(etContent.getText().toString())) {
                flag = true;
                Snackbar.make(mRadioGroup, "反馈内容不能为空", Snackbar.LENGTH_SHORT).show();
            } else if (isTeacherPage && "请根据学院选择对应的老师".equals(theCourse)) {
                flag = true;
                Snackbar.make(mRadioGroup, "请选择要反馈的教师", Snackbar.LENGTH_SHORT).show();
            } else if (!isTeacherPage && "请选择学院".equals(college)) {
                flag = true;
                Snackbar.make(mRadioGroup, "请选择要反馈的学院", Snackbar.LENGTH_SHORT).show();

            } else {
                flag = true;
                showAlertDialog();
            }
        } else {
            // Any other item, such as home navigation, goes to BaseActivity's handling.
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

}
