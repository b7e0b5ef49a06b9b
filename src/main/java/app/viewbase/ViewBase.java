package app.viewbase;

import initializer.ActivityInitializer;

/**
 * 视图的基础接口：以界面初始化。
 */
public interface ViewBase extends ActivityInitializer {
}
