/*
 * Declares no methods; it only groups the nested OnChangeType enum.
 */
package com.syrovia.view.ios;

/**
 * iOS 风格控件的共用定义。
 */
public interface IOSStyleView {
    /**
     * 选择变化的来源：点击、上一个、下一个。
     */
    enum OnChangeType {
        UIClick,
        UIPrev,
        UINext
    }
}
