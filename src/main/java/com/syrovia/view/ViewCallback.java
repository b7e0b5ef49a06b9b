package com.syrovia.view;

/**
 * 视图回调接口
 */
public interface ViewCallback {

}
