/*
 * Collects the server endpoints the app requests, each a string constant. Many have the student id
 * from the zjh preference appended after their xh parameter when the class initializes, so they
 * are built once and keep that id for the life of the process. Others end in an open parameter or
 * carry no query string, and those need the caller to add the values.
 */
package com.brarelor.hebeupreject.Message;

import android.content.Context;

import com.brarelor.hebeupreject.MainApplication;

public class UrlManager {
    public static final String INFORM="http://202.206.161.173/info/newsmore.asp";//通知

    /**
     * Read once from the user preferences, with an empty default, and needs the application
     * context when this class is first used. Static initialization runs in textual order, so this
     * value exists before the fields below concatenate it. Note that this reads zjh, while
     * CashFileName reads zjh2.
     */
    private static String userNum=MainApplication.getContext().getSharedPreferences("user",Context.MODE_PRIVATE).getString("zjh","");
    /**
     * Ends in an open xh parameter with no id appended, so the caller must add the student id.
     */
    public static final String USER_INFO="http://219.148.85.172:8030/getstudentbyxh.asp?xh=";//用户信息
    /**
     * With zjh stored as 2016, this ends in xh=2016.
     */
    public static final String THE_SCORE="http://219.148.85.172:8030/getscoreby.asp?xh="+userNum;//本学期成绩
    public static final String ALL_SCORE="http://219.148.85.172:8030/getscore.asp?xh="+userNum;//所有成绩
    /**
     * This endpoint takes its id parameter as uppercase XH, unlike the lowercase xh used by most
     * of the others.
     */
    public static final String FAIL_SCORE="http://219.148.85.172:8030/Failinggrades.asp?XH="+userNum;//挂科成绩
    public static final String FANGAN_SCORE="http://219.148.85.172:8030/performance.asp?xh="+userNum;//方案完成情况
    public static final String FANGAN_SCORE_SCHEDULE="http://219.148.85.172:8030/Trainingcomp.asp?xh="+userNum;//方案完成详情
    public static final String ALL_COURSE="http://219.148.85.172:8030/getweekcourse.asp?xh="+userNum;//按周获取课表
    /**
     * Like USER_INFO, this stops at xh=, and the id has to be appended by the caller.
     */
    public static final String TRAINING_PLAN="http://219.148.85.172:8030/getfajhkcb.asp?xh=";//培养计划
    public static final String EVALUATION_ONLINE="http://219.148.85.172:8030/jxpglist.asp?xh="+userNum;//网上评教
    /**
     * These two evaluation endpoints have no query string, so any parameters must be supplied by
     * the request that uses them.
     */
    public static final String EVALUATION_ALREADAY="http://219.148.85.172:8030/pgview.asp";//已评价
    public static final String EVALUATION_SUBMIT="http://219.148.85.172:8030/pgsave.asp";//提交
    public static final String SEE_ALL_CREDIT="http://219.148.85.172:8030/xfgpa.asp?xh="+userNum;//查看所有学分
    public static final String SEE_RANK_FIRST="http://219.148.85.172:8030/XFGPAPM.asp?xh="+userNum;//查看学分排名
    public static final String SEE_RANK_BEST="http://219.148.85.172:8030/MAXFGPAPM.asp?xh="+userNum;//查看最高学分排名
    public static final String REN_XUANKE = "http://219.148.85.172:8030/rxkxk.asp?xh="+userNum;//人文选课
    public static final String REN_XUANKE_SAVE = "http://219.148.85.172:8030/rxksv.asp?xh="+userNum;//人文选课保存
    public static final String FIND_PASSWORD="http://219.148.85.172:8030/password.asp";//找回密码
    /**
     * These two use a different port from the other endpoints on the same host.
     */
    public static final String RE_BACK_COLLEGE="http://219.148.85.172:9880/ssave.asp";//找回密码至学院
    public static final String RE_BACK_TEACHER="http://219.148.85.172:9880/msave.asp";//找回密码至 老师
    /**
     * This has no query string, so any parameters come from the caller.
     */
    public static final String REN_XUANKE_ADDR="http://219.148.85.172:8030/rxksjdd.asp";
    public static final String XUANKE_ALREADY="http://219.148.85.172:8030/xklist.asp?xh="+userNum;//本学期选课
    public static final String XUANKE_FANGAN="http://219.148.85.172:8030/fakxk.asp?xh="+userNum;//选课方案
    public static final String XUANKE_CHONGXIU="http://219.148.85.172:8030/zxlist.asp";//选课重修
    public static final String FANGAN_KE_SAVE="http://219.148.85.172:8030/faksv.asp?xh="+userNum;//保存方案
    public static final String CHONGXIU_KE_SAVE="http://219.148.85.172:8030/revamp.asp?xh="+userNum;//保存重修
    public static final String DELETE_COURSE="http://219.148.85.172:8030/delxksv.asp?xh="+userNum;//删除课程
    public static final String SELECT_CLASS = "http://219.148.85.172:8030/Classroom.asp";//空教室查询
    public static final String ALL_CLASS="http://219.148.85.172:8030/Classroomocc.asp";//空教室查询
    /**
     * These three room queries each end in an open parameter (campus, building or room code) that
     * the caller fills in.
     */
    public static final String SELECT_CLASS_BY_XQ="http://219.148.85.172:8030/ClassroomoccXQH.asp?xqh=";//空教室查询 按校区
    public static final String SELECT_CLASS_BY_JXL="http://219.148.85.172:8030/Classroomoccjxl.asp?jxlh=";//空教室查询 按教学楼
    public static final String SELECT_CLASS_BY_JS="http://219.148.85.172:8030/ClassroomoccjASH.asp?jash=";//空教室查询 按教室
    /**
     * Has the stored id appended, as the score endpoints do.
     */
    public static final String SELECT_CET4="http://219.148.85.172:8030/cetcj.asp?xh="+userNum;//四六级成绩查询
    /**
     * This points to a static page rather than a script, so it needs no parameters.
     */
    public static final String XIAO_LI="http://219.148.85.172:8030/xiaoli2016.htm";//校历
    public static final String XKKG="http://219.148.85.172:8030/xkkg.asp";//选课
    public static final String ZUO_XI="http://219.148.85.172:8030/zxsjb.htm";
}
