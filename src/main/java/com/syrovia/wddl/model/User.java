/*
 * Holds one user row: number, name and meter box number, annotated for fastjson, plus power box
 * and air switch print counts, their last print times and a selection flag. Equality and hashing
 * rest on the meter box number and user number alone, so users sharing that pair count as one in
 * sets and maps even when names, counts or selection differ. The other methods read or write
 * single fields.
 */
package com.syrovia.wddl.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Objects;

/**
 * 用户的属性
 */

public class User implements Serializable {
    /**
     * 用户的编号
     */
    @JSONField
    public String userNumber;
    /**
     * 用户名称
     */
    @JSONField
    public String userName;
    /**
     * 表箱编号
     */
    @JSONField
    public String meterBoxNumber;
    /**
     * 电源插座打印的次数
     */
    public int powerBoxPrintNumber;
    /**
     * 电源插座上次打印时间
     */
    public String powerBoxLastPrintTime;
    /**
     * 空气开关打印的次数
     */
    public int airthSwitchPrintNumber;
    /**
     * 空气开关上次打印时间
     */
    public String airthSwitchLastPrintTime;
    /**
     * 选择状态
     */
    public boolean isChecked;

    /**
     * Leaves every field at its default: null strings, zero counts and unchecked.
     */
    public User() {
    }

    /**
     * Sets the identity fields and the name; counts stay zero and times null until their setters
     * run.
     */
    public User(String userNumber, String userName, String meterBoxNumber) {
        this.userNumber = userNumber;
        this.userName = userName;
        this.meterBoxNumber = meterBoxNumber;
    }

    /**
     * The same user: meter box number and user number match, as the print counts match them.
     */
    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two nulls as equal, so users with both numbers null are equal.
        // For example, User("1", "A", "M1") equals User("1", "B", "M1") because the name is not
        // compared.
        return o instanceof User && TextUtils.equals(meterBoxNumber, ((User) o).meterBoxNumber)
                && TextUtils.equals(userNumber, ((User) o).userNumber);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals reads, so equal users always give equal hashes;
        // Objects.hash accepts nulls.
        return Objects.hash(meterBoxNumber, userNumber);
    }

    public String getAirthSwitchLastPrintTime() {
        return airthSwitchLastPrintTime;
    }

    public int getAirthSwitchPrintNumber() {
        return airthSwitchPrintNumber;
    }

    public String getMeterBoxNumber() {
        return meterBoxNumber;
    }

    public String getPowerBoxLastPrintTime() {
        return powerBoxLastPrintTime;
    }

    public int getPowerBoxPrintNumber() {
        return powerBoxPrintNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAirthSwitchLastPrintTime(String airthSwitchLastPrintTime) {
        this.airthSwitchLastPrintTime = airthSwitchLastPrintTime;
    }

    public void setAirthSwitchPrintNumber(int airthSwitchPrintNumber) {
        this.airthSwitchPrintNumber = airthSwitchPrintNumber;
    }

    /**
     * The flag is outside equals and hashCode, so toggling it does not move a user within a
     * HashSet.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setMeterBoxNumber(String meterBoxNumber) {
        this.meterBoxNumber = meterBoxNumber;
    }

    public void setPowerBoxLastPrintTime(String powerBoxLastPrintTime) {
        this.powerBoxLastPrintTime = powerBoxLastPrintTime;
    }

    public void setPowerBoxPrintNumber(int powerBoxPrintNumber) {
        this.powerBoxPrintNumber = powerBoxPrintNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    @Override
    public String toString() {
        // Prints every field; a null string appears as 'null' inside the quotes, as in
        // userName='null'.
        return "User{" +
                "userNumber='" + userNumber + '\'' +
                ", userName='" + userName + '\'' +
                ", meterBoxNumber='" + meterBoxNumber + '\'' +
                ", powerBoxPrintNumber=" + powerBoxPrintNumber +
                ", powerBoxLastPrintTime='" + powerBoxLastPrintTime + '\'' +
                ", airthSwitchPrintNumber=" + airthSwitchPrintNumber +
                ", airthSwitchLastPrintTime='" + airthSwitchLastPrintTime + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
