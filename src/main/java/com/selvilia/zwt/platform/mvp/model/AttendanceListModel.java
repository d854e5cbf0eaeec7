/*
 * Holds one attendance row as three strings that the constructor sets once and the getters return
 * unchanged. Nothing is checked, so null or empty values pass straight through.
 */
package com.selvilia.zwt.platform.mvp.model;

/**
 * 考勤记录列表的一行: 类型, 时间, 位置
 */
public class AttendanceListModel {
    /** 打卡类型 (上班/下班) */
    private String dk_lx;
    /** 打卡时间 */
    private String dk_sj;
    /** 打卡位置 */
    private String dk_wz;

    public AttendanceListModel(String dk_lx, String dk_sj, String dk_wz) {
        this.dk_lx = dk_lx;
        this.dk_sj = dk_sj;
        this.dk_wz = dk_wz;
    }

    public String getDk_lx() {
        return dk_lx;
    }

    public String getDk_sj() {
        return dk_sj;
    }

    public String getDk_wz() {
        return dk_wz;
    }
}
