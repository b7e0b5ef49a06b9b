/*
 * Serializable bean for one building estate as decoded from JSON: contact names and phone numbers
 * plus the estate's meter boxes. It does not extend Base, so the parse hook and clone of that
 * class do not apply. IFilter.CourtsFilter sorts and searches these by courtsName, which its
 * comparator requires to be non-null.
 */
package com.syrovia.wddl.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 楼盘信息
 */

public class Courts implements Serializable {

    @JSONField
    public String courtsName;      //楼盘名称
    @JSONField
    public String managerName;     //管理员名称
    @JSONField
    public String managerPhone;    //管理员电话
    @JSONField
    public String dutyPhone;       //值守电话
    @JSONField
    public String repairsPhone;    //报修电话
    /**
     * Null when the JSON lacks it, since neither constructor sets it.
     */
    @JSONField
    public List<MeterBox> meterBoxes; //楼盘下所有表箱

    public Courts() {
    }

    /**
     * The estate name comes last among the arguments although it is the first field; meterBoxes
     * stays null.
     */
    public Courts(String managerName, String managerPhone, String dutyPhone, String repairsPhone, String courtsName) {
        this.managerName = managerName;
        this.managerPhone = managerPhone;
        this.dutyPhone = dutyPhone;
        this.repairsPhone = repairsPhone;
        this.courtsName = courtsName;
    }

    public String getCourtsName() {
        return courtsName;
    }

    public String getDutyPhone() {
        return dutyPhone;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public List<MeterBox> getMeterBoxes() {
        return meterBoxes;
    }

    public String getRepairsPhone() {
        return repairsPhone;
    }

    public void setCourtsName(String courtsName) {
        this.courtsName = courtsName;
    }

    public void setDutyPhone(String dutyPhone) {
        this.dutyPhone = dutyPhone;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public void setMeterBoxes(List<MeterBox> meterBoxes) {
        this.meterBoxes = meterBoxes;
    }

    public void setRepairsPhone(String repairsPhone) {
        this.repairsPhone = repairsPhone;
    }

    @Override
    public String toString() {
        // Prints each meter box through MeterBox.toString, which in turn prints its users, so
        // output grows with the whole estate.
        return "Courts{" +
                "managerName='" + managerName + '\'' +
                ", managerPhone='" + managerPhone + '\'' +
                ", dutyPhone='" + dutyPhone + '\'' +
                ", repairsPhone='" + repairsPhone + '\'' +
                ", courtsName='" + courtsName + '\'' +
                ", meterBoxes=" + meterBoxes +
                '}';
    }
}
