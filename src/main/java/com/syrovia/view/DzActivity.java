/*
 * Base screen that links each launched activity to a caller-supplied ActivityCallback and wires a
 * shared title bar. startForResult parks the callback in a static map under a fresh integer id
 * carried in the intent, and onCreate takes it out. onDestroy either parks it again under the same
 * id when the screen is only being recreated, or ends it with onCancel (unless notifyOk ran) and
 * then onDestroy2. Lifecycle steps are also forwarded to the application when it implements
 * ActivityLifecycleCallbacks. onPostCreate sets up the title bar before the callback's
 * onPostCreate2 runs, so that hook can replace the default title handlers.
 */
package com.syrovia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovia.common.DzConfig;

import java.util.HashMap;

/**
 * 应用中界面的基类：标题栏（返回、标题、选项按钮），以及通过回调对象（ActivityCallback）
 * 向打开界面的一方报告结果、由回调对象填充界面内容。
 */
public class DzActivity extends CmActivity {
    /**
     * 界面回调：打开界面时传入，界面在各个生命周期调用它。
     */
    public static class ActivityCallback {
        /**
         * 界面的默认结果；DzListViewActivity 把大于 0 的值当作布局资源。
         */
        public int getDefaultResult() {
            return -1;
        }

        /**
         * Runs after setupTitleBar, so title options set here replace the default click handlers.
         */
        public void onPostCreate2(DzActivity activity, Bundle savedInstanceState) {
        }

        /**
         * Called on every stop, including stops followed by a restart, not only before
         * destruction.
         */
        protected void onStop2() {
        }

        /**
         * Called only on a final destroy, after onCancel when no result was reported; a
         * configuration-change recreation skips it.
         */
        public void onDestroy2(DzActivity activity) {
        }

        /**
         * Reached once per notifyOk call; nothing stops a screen from reporting more than one
         * result.
         */
        public void onOk(Activity activity, Object data) {
        }

        /**
         * Called at most once, from onDestroy, and only if notifyOk was never called on that
         * instance.
         */
        public void onCancel(Activity activity) {
        }
    }

    /**
     * 把结果转交给上一级回调的界面回调。
     */
    public static class ForwardingActivityCallback extends ActivityCallback {
        /**
         * May be null, in which case results and cancels are dropped.
         */
        protected final ActivityCallback parent;

        public ForwardingActivityCallback(ActivityCallback parent) {
            this.parent = parent;
        }

        @Override
        public void onOk(Activity activity, Object data) {
            if (parent != null) parent.onOk(activity, data);
        }

        @Override
        public void onCancel(Activity activity) {
            if (parent != null) parent.onCancel(activity);
        }
    }

    protected static final String EXTRA_CALLBACK = "DzActivity.callback";
    /**
     * Shared by all screens and guarded by locking on the map itself; an entry lives from
     * startForResult until the started screen's onCreate removes it.
     */
    protected static final HashMap<Integer, ActivityCallback> pendingActivityCallbacks = new HashMap<>();
    /**
     * Starts at 1 because 0 is the default read back when the intent has no callback id, and so
     * means no callback.
     */
    protected static int nextCallbackId = 1;

    protected ActivityCallback callback;
    /**
     * Decides in onDestroy whether the callback hears onCancel.
     */
    protected boolean resultNotified = false;
    /**
     * 0 means no action has run yet, so the first action always runs.
     */
    protected long lastActionTime = 0;

    /**
     * 以回调对象打开界面。
     */
    public static void showActivity(Class<? extends DzActivity> activityClass, Context context, ActivityCallback callback) {
        startForResult(new Intent(context, activityClass), context, callback);
    }

    public static void launch(Class<? extends DzActivity> activityClass, Context context, ActivityCallback callback) {
        // Same as showActivity.
        showActivity(activityClass, context, callback);
    }

    /**
     * Despite its name it uses startActivity; the outcome reaches the caller only through the
     * callback. With a null callback no id is added and the screen runs without one.
     */
    public static void startForResult(Intent intent, Context context, ActivityCallback callback) {
        if (callback != null) {
            synchronized (pendingActivityCallbacks) {
                // Taking and bumping the id under the lock gives concurrent callers distinct ids.
                int id = nextCallbackId++;
                pendingActivityCallbacks.put(id, callback);
                intent.putExtra(EXTRA_CALLBACK, id);
            }
        }
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 是否使用 iOS 风格的界面（资源配置）。
     */
    public static boolean isIosStyle(Context context) {
        return DzConfig.getBoolean(StringResourceIds.dzview_prefer_iosstyle);
    }

    /**
     * 应用程序（DzApplication）接收界面生命周期的回调。
     */
    protected ActivityLifecycleCallbacks getLifecycleCallbacks() {
        // Null when the application does not implement the interface, which is why each lifecycle
        // method checks before forwarding.
        return getApplication() instanceof ActivityLifecycleCallbacks ? (ActivityLifecycleCallbacks) getApplication() : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLifecycleCallbacks() != null) getLifecycleCallbacks().onActivityCreated(this, savedInstanceState);
        int id = getIntent().getIntExtra(EXTRA_CALLBACK, 0);
        if (id != 0) {
            synchronized (pendingActivityCallbacks) {
                // Removing the entry keeps the static map from holding the callback; a recreated
                // screen finds it again only because onDestroy put it back.
                callback = pendingActivityCallbacks.remove(id);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupTitleBar(savedInstanceState);
        if (callback != null) callback.onPostCreate2(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getLifecycleCallbacks() != null) getLifecycleCallbacks().onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getLifecycleCallbacks() != null) getLifecycleCallbacks().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getLifecycleCallbacks() != null) getLifecycleCallbacks().onActivityPaused(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getLifecycleCallbacks() != null) getLifecycleCallbacks().onActivitySaveInstanceState(this, outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The callback hears the stop before the application does.
        if (callback != null) callback.onStop2();
        if (getLifecycleCallbacks() != null) getLifecycleCallbacks().onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        if (callback != null) {
            if (isChangingConfigurations()) {
                // Recreated, e.g. on rotation: the new instance takes the callback back by the same id.
                synchronized (pendingActivityCallbacks) {
                    // The recreated screen reads the id from the same intent extra; it is non-zero
                    // here because a callback is only taken for a non-zero id.
                    pendingActivityCallbacks.put(getIntent().getIntExtra(EXTRA_CALLBACK, 0), callback);
                }
            } else {
                // Example: the capture screen finishing without a decoded code never calls
                // notifyOk, so its caller gets onCancel and then onDestroy2.
                if (!resultNotified) callback.onCancel(this);
                callback.onDestroy2(this);
            }
        }
        if (getLifecycleCallbacks() != null) getLifecycleCallbacks().onActivityDestroyed(this);
        super.onDestroy();
    }

    /**
     * 向回调对象报告结果。
     */
    public void notifyOk(Object data) {
        // Set before the null check, so even a screen without a callback is marked as having a
        // result.
        resultNotified = true;
        if (callback != null) callback.onOk(this, data);
    }

    /**
     * 连续点击时只执行第一次的操作（500 毫秒内）。
     */
    public void runAction(Runnable action) {
        // elapsedRealtime keeps counting regardless of changes to the wall clock. Example: taps at
        // 1000, 1300 and 1600 ms run, are dropped and run, since 300 is below 500 and 600 is not;
        // a dropped tap does not move lastActionTime.
        long now = SystemClock.elapsedRealtime();
        if (lastActionTime == 0 || now - lastActionTime >= 500) {
            lastActionTime = now;
            action.run();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled only by finishing; the platform's default back handling is not called.
        backPressedSafely();
    }

    public void backPressedSafely() {
        finish();
    }

    /**
     * 标题栏：返回按钮、标题和三个选项按钮。
     */
    protected void setupTitleBar(Bundle savedInstanceState) {
        View back = findViewById(ViewIds.title_backicon);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        bindTitleOption(ViewIds.title_option, 1);
        bindTitleOption(ViewIds.title_option_2, 2);
        bindTitleOption(ViewIds.title_option_3, 3);
        // getTitle holds the label set for the activity, which is copied into the custom title
        // view.
        setMainTitle(getTitle() == null ? null : getTitle().toString());
    }

    /**
     * index picks the handler: 1 for title_option, 2 for title_option_2, anything else for the
     * third.
     */
    private void bindTitleOption(int viewId, final int index) {
        View option = findViewById(viewId);
        // 界面已经用 setTitleOption 设置的点击处理保持不变
        if (option == null || option.hasOnClickListeners()) return;
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 1) onTitleOptionClick(v);
                else if (index == 2) onTitleOption2Click(v);
                else onTitleOption3Click(v);
            }
        });
    }

    public void onTitleOptionClick(View v) {
    }

    public void onTitleOption2Click(View v) {
    }

    public void onTitleOption3Click(View v) {
    }

    public boolean isIosTitleBar() {
        // The layout in use decides: only the iOS-style title bar contains title_main_ios.
        return findViewById(ViewIds.title_main_ios) != null;
    }

    /** 标题栏所在的界面：其中有标题栏 title_main 和界面底部的 listviewLayout。 */
    public View getTitleBarView() {
        return findViewById(android.R.id.content);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Keeps the window title and the title bar's text view in step.
        setMainTitle(title == null ? null : title.toString());
    }

    public void setMainTitle(String title) {
        TextView titleView = findViewById(ViewIds.title_mainname);
        if (titleView != null) titleView.setText(title);
    }

    public void setTitleIcon(int drawableId) {
        ImageView iconView = findViewById(ViewIds.title_mainicon);
        if (iconView != null) {
            iconView.setImageResource(drawableId);
            // The icon view is made visible whenever an icon is set.
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示第一个标题选项按钮的文字，并设置其点击处理。
     */
    public void setTitleOption(String text, View.OnClickListener listener) {
        TextView textView = findViewById(ViewIds.title_opttext);
        if (textView != null) textView.setText(text);
        View option = findViewById(ViewIds.title_option);
        if (option != null) {
            option.setVisibility(View.VISIBLE);
            // A listener set here before onPostCreate makes bindTitleOption leave it in place; set
            // later, it replaces the default one.
            option.setOnClickListener(listener);
        }
    }

    /**
     * 以图标显示第一个标题选项按钮，并设置其点击处理。
     */
    public void setTitleOption(Drawable icon, View.OnClickListener listener) {
        TextView textView = findViewById(ViewIds.title_opttext);
        if (textView != null) textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // The cast picks the String overload, which a bare null would make ambiguous; null text
        // leaves only the icon in the text view.
        setTitleOption((String) null, listener);
    }
}
