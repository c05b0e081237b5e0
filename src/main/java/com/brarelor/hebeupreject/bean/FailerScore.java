package com.brarelor.hebeupreject.bean;

/**
 * 不及格成绩：字段（KCH、KCM、XF、ZGCJ）与方案成绩相同
 */

public class FailerScore extends FanganScore {
}
