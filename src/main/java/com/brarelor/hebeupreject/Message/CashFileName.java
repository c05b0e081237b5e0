/*
 * Holds the names used for cached data: SharedPreferences keys, storage paths and per-user cache
 * keys. The per-user names append the id stored under zjh2, which is read once when the class
 * initializes, so each of those names stays fixed for the life of the process even if that
 * preference later changes.
 */
package com.brarelor.hebeupreject.Message;

import android.content.Context;

import com.brarelor.hebeupreject.MainApplication;

public class CashFileName {
    public static final String ISLOGIN="isLogin";//是否登陆状态
    public static final String INFORM="inform";//通知
    public static final String USER_INFO="user";//用户信息

    /**
     * Needs the application context to exist when this class is first used. Static fields
     * initialize in textual order, so this runs before the fields below that append it. It
     * defaults to empty when zjh2 is unset.
     */
    private static String userNum=MainApplication.getContext().getSharedPreferences("user",Context.MODE_PRIVATE).getString("zjh2","");
    public static final String PATH="/HEBEU/SIEE";//缓存信息存放路径
    public static final String USER_PHOTO="/sdcard"+PATH+"/photo";//照片存放路径
    /**
     * With zjh2 set to 123 this gives /photo123.png, so each stored id has its own photo file
     * name.
     */
    public static final String USER_PHOTO_NAME="/photo"+userNum+".png";//用户头像名
    public static final String UPDATE_FILE=PATH+"/update";//更新文件存放路径

    public static final String KEY_NAME="uname";//key-》存在sp中的用户名
    public static final String KEY_BANJI="ubanji";//key-》存在sp里班级
    public static final String KEY_XYDM="xydm";//key-》存在sp里的学院代码
    public static final String KEY_LBDM="lbdm";//key-》存在sp里的类别代码
    public static final String KEY_ZJH="zjh";//key-》存在sp里的证件号
    public static final String KEY_ZJH2="zjh2";//key-》存在sp里的证件号
    public static final String START_SCHOOL_TIME="kaixueshijian";//key=》开学时间
    /**
     * These cache names carry the id suffix so that the account read at startup gets its own
     * entries; a stored id of 123 gives courseTable123.
     */
    public static final String TheCourseTable="courseTable"+userNum;//本周课表
    public static final String THE_TERM_SCORE="theScore"+userNum;//本学期成绩
    public static final String ALL_SCORE="allScore"+userNum;//所有成绩
    public static final String FAILURE_SCORE="failureScore"+userNum;//挂科成绩
    public static final String FANGAN_SCORE="fanganScore"+userNum;//方案完成情况
    public static final String FANFAN_SCORE_SCHEDULE="fanganjindu"+userNum;//方案完成情况详情
    public static final String EVALUATION_ONLINE="wangshangpingjiao"+userNum;//网上评教
    public static final String TEACHING_PALN="教学计划"+userNum;//教学计划
    public static final String REN_XUANKE = "renXuanke"+userNum;//人文选课
    public static final String XUANKE_FANGAN = "fanganxuanke"+userNum;//选课方案
    public static final String XUANKE_ALREADY = "xuankeAlready"+userNum;//已选课程
}
