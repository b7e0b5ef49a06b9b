package com.syrovia.cloud;

/**
 * 异步请求结束时的回调：result 为服务端返回的对象，失败时为 ApiResult。
 */
public interface OnComplateCallback {
    void onComplate(Object result);
}
