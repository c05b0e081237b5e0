/*
 * Holds one course-grade record parsed from JSON: Gson's @SerializedName binds each upper-case key
 * such as KCCJ or XF to a descriptively named field, so a field can be renamed freely while
 * changing an annotation value breaks the mapping. Every value, credits and grade points included,
 * stays a String, and Gson leaves a field null when its key is missing. The class only stores
 * values through plain getters and setters, with no validation or derived state.
 */
package com.brarelor.hebeupreject.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java serialization derives one from the class structure, so
 * adding, removing or retyping a field makes previously serialized Score objects unreadable.
 */
public class Score implements Serializable {

    /**
     * 学年代码
     */
    @SerializedName(value = "XNDM")
    private String xuenian;
    /**
     * 学期名
     */
    @SerializedName(value = "XQM")
    private String xueqi;

    /**
     * 课程号
     */
    @SerializedName(value = "KCH")
    private String courseNum;
    /**
     * 课程名
     */
    @SerializedName(value = "KCM")
    private String courseName;

    /**
     * 学号
     */
    @SerializedName(value = "XH")
    private String stuNum;
    /**
     * 姓名
     */
    @SerializedName(value = "XM")
    private String uName;


    /**
     * 课程学时
     */
    @SerializedName(value = "XS")
    private String courseTime;
    /**
     * 班级号
     */
    @SerializedName(value = "BJH")
    private String uMajor;


    /**
     * 学分
     */
    @SerializedName(value = "XF")
    private String courseCredit;

    /**
     * 培养方案
     */
    @SerializedName(value = "FAMC")
    private String peiyangfangan;


    /**
     * 课程性质
     */
    @SerializedName(value = "KCSXMC")
    private String courseAttr;

    /**
     * 考试类型
     */
    @SerializedName(value = "KSLXMC")
    private String kaoshileixing;

    /**
     * 课程成绩
     */
    @SerializedName(value = "KCCJ")
    private String courseScore;
    /**
     * 等级成绩
     */
    @SerializedName(value = "DJM")
    private String courseRankScore;
    /**
     * 绩点
     */
    @SerializedName(value = "JDCJ")
    private String jidianScore;

    /**
     * 未通过原因说明
     */
    @SerializedName(value = "WTGYYSM")
    private String specialReason;

    /**
     * 是否补考说明
     */
    @SerializedName(value = "BKFSSM")
    private String shifoubukao;

    /**
     * 考试时间
     */
    @SerializedName(value = "KSSJ")
    private String examTime;

    /**
     * 替代课程号
     */
    @SerializedName(value = "TDKCH")
    private String replaceCourseNum;

    /**
     * teacher
     */
    @SerializedName(value = "SKJS")
    private String teacher;

      /**
       * xiudufangshi
       */
     @SerializedName(value = "XDFSMC")
      private String xiudufangshi;


    /**
     * Returns the XNDM text as received; no year format is checked.
     */
    public String getXuenian() {
        return xuenian;
    }

    /**
     * Gson fills fields by reflection during parsing and does not call setters like this one, so
     * logic added to a setter would not run for parsed records.
     */
    public void setXuenian(String xuenian) {
        this.xuenian = xuenian;
    }

    public String getXueqi() {
        return xueqi;
    }

    public void setXueqi(String xueqi) {
        this.xueqi = xueqi;
    }

    public String getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(String courseNum) {
        this.courseNum = courseNum;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getStuNum() {
        return stuNum;
    }

    public void setStuNum(String stuNum) {
        this.stuNum = stuNum;
    }

    /**
     * The accessor keeps the field's lowercase u (getuName, not getUName), so anything that looks
     * it up by name must use this exact spelling.
     */
    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    /**
     * Despite its name, this field is filled from the JSON key BJH.
     */
    public String getuMajor() {
        return uMajor;
    }

    public void setuMajor(String uMajor) {
        this.uMajor = uMajor;
    }

    /**
     * Credit arrives as text, so "2.5" must go through Double.parseDouble before summing; a null
     * value throws NullPointerException there and a blank one NumberFormatException.
     */
    public String getCourseCredit() {
        return courseCredit;
    }

    public void setCourseCredit(String courseCredit) {
        this.courseCredit = courseCredit;
    }

    public String getPeiyangfangan() {
        return peiyangfangan;
    }

    public void setPeiyangfangan(String peiyangfangan) {
        this.peiyangfangan = peiyangfangan;
    }

    public String getCourseAttr() {
        return courseAttr;
    }

    public void setCourseAttr(String courseAttr) {
        this.courseAttr = courseAttr;
    }

    public String getKaoshileixing() {
        return kaoshileixing;
    }

    public void setKaoshileixing(String kaoshileixing) {
        this.kaoshileixing = kaoshileixing;
    }

    /**
     * KCCJ is returned as given with no numeric check, so nothing here guarantees it parses as a
     * number.
     */
    public String getCourseScore() {
        return courseScore;
    }

    public void setCourseScore(String courseScore) {
        this.courseScore = courseScore;
    }

    public String getCourseRankScore() {
        return courseRankScore;
    }

    public void setCourseRankScore(String courseRankScore) {
        this.courseRankScore = courseRankScore;
    }

    /**
     * JDCJ is likewise text; convert it before averaging grade points.
     */
    public String getJidianScore() {
        return jidianScore;
    }

    public void setJidianScore(String jidianScore) {
        this.jidianScore = jidianScore;
    }

    public String getSpecialReason() {
        return specialReason;
    }

    public void setSpecialReason(String specialReason) {
        this.specialReason = specialReason;
    }

    public String getShifoubukao() {
        return shifoubukao;
    }

    public void setShifoubukao(String shifoubukao) {
        this.shifoubukao = shifoubukao;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    /**
     * Returns TDKCH as is; it is independent of courseNum and neither is checked against the
     * other.
     */
    public String getReplaceCourseNum() {
        return replaceCourseNum;
    }

    public void setReplaceCourseNum(String replaceCourseNum) {
        this.replaceCourseNum = replaceCourseNum;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    /**
     * XDFSMC is the last mapped key; adding another key needs a new annotated field plus its own
     * getter and setter like this pair.
     */
    public String getXiudufangshi() {
        return xiudufangshi;
    }

    public void setXiudufangshi(String xiudufangshi) {
        this.xiudufangshi = xiudufangshi;
    }
}
