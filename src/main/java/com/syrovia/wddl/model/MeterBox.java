/*
 * Serializable bean for one meter box: server fields from JSON (box number, box name, owning
 * estate and its users) plus local print-tracking and selection state. IFilter.MeterBoxFilter
 * sorts and searches by number and by name, so both must be non-null there.
 */
package com.syrovia.wddl.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 表箱信息
 */

public class MeterBox implements Serializable {

    @JSONField
    public String courtsName;          //楼盘名称
    @JSONField
    public String meterBoxName;        //表箱名称
    @JSONField
    public String meterBoxNumber;      //表箱编号
    /**
     * Null when the JSON lacks it; no constructor sets it.
     */
    @JSONField
    public List<User> userList;        //用户信息列表

    //本地字段信息，不属于服务器JSON字段
    public int meterBoxPrintNumber;    //表箱打印次数
    public String meterBoxLastPrintTime;//表箱最后一次打印时间
    public boolean isChecked;          //是否选中

    public MeterBox() {
    }

    /**
     * Arguments run number, name, estate; userList and the local fields keep their defaults.
     */
    public MeterBox(String meterBoxNumber, String meterBoxName, String courtsName) {
        this.meterBoxNumber = meterBoxNumber;
        this.meterBoxName = meterBoxName;
        this.courtsName = courtsName;
    }

    public String getCourtsName() {
        return courtsName;
    }

    public String getMeterBoxLastPrintTime() {
        return meterBoxLastPrintTime;
    }

    public String getMeterBoxName() {
        return meterBoxName;
    }

    public String getMeterBoxNumber() {
        return meterBoxNumber;
    }

    public int getMeterBoxPrintNumber() {
        return meterBoxPrintNumber;
    }

    public List<User> getUserList() {
        return userList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCourtsName(String courtsName) {
        this.courtsName = courtsName;
    }

    public void setMeterBoxLastPrintTime(String meterBoxLastPrintTime) {
        this.meterBoxLastPrintTime = meterBoxLastPrintTime;
    }

    public void setMeterBoxName(String meterBoxName) {
        this.meterBoxName = meterBoxName;
    }

    public void setMeterBoxNumber(String meterBoxNumber) {
        this.meterBoxNumber = meterBoxNumber;
    }

    public void setMeterBoxPrintNumber(int meterBoxPrintNumber) {
        this.meterBoxPrintNumber = meterBoxPrintNumber;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }


    @Override
    public String toString() {
        // Includes the local fields as well as the nested user list, so output grows with the
        // number of users.
        return "MeterBox{" +
                "meterBoxNumber='" + meterBoxNumber + '\'' +
                ", meterBoxName='" + meterBoxName + '\'' +
                ", courtsName='" + courtsName + '\'' +
                ", userList=" + userList +
                ", meterBoxPrintNumber=" + meterBoxPrintNumber +
                ", meterBoxLastPrintTime='" + meterBoxLastPrintTime + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
