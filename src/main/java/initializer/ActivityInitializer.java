/*
 * Callback given the first CmActivity so it can run one-time setup.
 */
package initializer;

import com.syrovia.view.CmActivity;

/**
 * 应用程序启动后，以第一个主界面初始化一次（DzApplication.setActivityInitializer）。
 */
public interface ActivityInitializer {
    void init(CmActivity activity);
}
