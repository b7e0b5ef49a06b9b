/*
 * Runs a dedicated thread with its own Looper and exposes its Handler for posting runnables and
 * sending messages, which subclasses process by overriding handleMessage. start() spawns the
 * thread and blocks on LOCK until run() has built the Handler through init() and released it.
 * init2(), the loop and fini() then follow on the worker. The Handler field is shared with caller
 * threads, and the accessors read and write it under LOCK. quit() clears the field, after which
 * posts and sends return false and obtainMessage returns null.
 */
package com.syrovia.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 独立线程封装的消息处理<br/>
 * 这里对 Looper 同步操作，销毁时安全退出
 */
abstract public class WorkThread implements Runnable {

    public static final DzLog Log = DzLog.getLogger("DzWorkThread");

    protected Handler mThisHandler;
    /**
     * Used both as the monitor guarding mThisHandler and through acquire/release, so that start()
     * can wait until run() signals that initialization ended.
     */
    protected final CountingSemaphore LOCK = new CountingSemaphore();

    {
        mThisHandler = null;
    }

    /**
     * 是否分配了 Handler
     */
    public boolean isValid() {
        synchronized (LOCK) {
            return mThisHandler != null;
        }
    }

    public Handler getThisHandler() {
        synchronized (LOCK) {
            return mThisHandler;
        }
    }

    /**
     * 线程启动后初始化<br/>
     * 消息交由 handleMessage 处理
     */
    protected boolean init() {
        Log.verbose("WorkThread.init()");

        // Built on the worker thread after Looper.prepare, so it binds to this thread's Looper and
        // routes messages to the overridable handleMessage. It is assigned before LOCK is
        // released, which is why start() can then see it.
        mThisHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return WorkThread.this.handleMessage(msg);
            }
        });

        return true;
    }

    /**
     * 线程启动后初始化2<br/>
     * init() 成功后调用
     */
    protected void init2() {
        Log.verbose("WorkThread.init2()");
    }

    /**
     * 线程 Loop 结束后清理
     */
    protected void fini() {
        synchronized (LOCK) {
            // Cleared after the loop ends, so late posts from other threads fail instead of
            // reaching a dead Looper.
            mThisHandler = null;
        }

        Log.verbose("WorkThread.fini()");
    }

    /**
     * 退出线程
     */
    public void quit() {
        quit(true);
    }

    /**
     * With tryQuitSafely the quit is posted as a runnable, so messages queued ahead of it are
     * still handled; otherwise the Looper quits at once and pending messages are dropped. The
     * field is cleared immediately in both cases, so from this call on, callers on other threads
     * get false or null even while the thread drains.
     */
    public void quit(boolean tryQuitSafely) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                if (tryQuitSafely) {
                    final Looper a = mThisHandler.getLooper();
                    mThisHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            a.quit();
                        }
                    });
                } else {
                    mThisHandler.getLooper().quit();
                }

                mThisHandler = null;
            }
        }
    }

    /**
     * 启动线程<br/>
     * 这里需要同步等待它完成初始化
     */
    public boolean start() {
        return start(Thread.NORM_PRIORITY);
    }

    public void waitInit() {
        LOCK.acquire();
    }

    public boolean start(int priority) {
        // Priority is set before the thread starts. The wait returns on both success and failure,
        // and isValid tells them apart.
        Thread neThread = new Thread(this);
        neThread.setPriority(priority);
        neThread.start();

        // 在构建 Handler 之前不可返回
        waitInit();

        return isValid();
    }

    public void run() {
        // 这里建立自己线程的 Looper
        Looper.prepare();

        // On failure the Looper is quit if a Handler was created and the field is cleared before
        // the release, so start() returns false and loop() is never entered.
        if (!init()) {
            quit(false);
            synchronized (LOCK) {
                mThisHandler = null;
            }
            LOCK.release();

            return;
        }

        // 初始化结束，可以出发了
        LOCK.release();

        init2();

        loop();

        fini();
    }

    /**
     * Returning false lets the Handler fall through to its own handleMessage, which by default
     * does nothing.
     */
    protected boolean handleMessage(Message msg) {
        return false;
    }

    public void loop() {
        Looper.loop();
    }

    /**
     * Returns false when the thread never started or has already quit.
     */
    public boolean postRunnable(Runnable r) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return mThisHandler.post(r);
            }
        }
        return false;
    }

    public boolean postRunnableDelayed(Runnable r, long delayMillis) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return mThisHandler.postDelayed(r, delayMillis);
            }
        }
        return false;
    }

    public void removeCallbacks(Runnable r) {
        synchronized (LOCK) {
            if (mThisHandler == null) {
                return;
            }

            mThisHandler.removeCallbacks(r);
        }
    }

    /**
     * Returns null without a Handler. The variants taking arg1 always set arg2 to 0.
     */
    public Message obtainMessage() {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return mThisHandler.obtainMessage();
            }
        }
        return null;
    }

    public Message obtainMessage(int what) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return mThisHandler.obtainMessage(what);
            }
        }
        return null;
    }

    public Message obtainMessage(int what, int arg1) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return mThisHandler.obtainMessage(what, arg1, 0);
            }
        }
        return null;
    }

    public Message obtainMessage(int what, Object obj) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return mThisHandler.obtainMessage(what, obj);
            }
        }
        return null;
    }

    public Message obtainMessage(int what, int arg1, Object obj) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return mThisHandler.obtainMessage(what, arg1, 0, obj);
            }
        }
        return null;
    }

    /**
     * A null token removes every pending callback and message, which removeAllMessages relies on.
     */
    public void removeMessages(Object token) {
        synchronized (LOCK) {
            if (mThisHandler == null) {
                return;
            }
            mThisHandler.removeCallbacksAndMessages(token);
        }
    }

    public void removeMessages(int what) {
        synchronized (LOCK) {
            if (mThisHandler == null) {
                return;
            }
            mThisHandler.removeMessages(what);
        }
    }

    public void removeMessages(int what, Object object) {
        synchronized (LOCK) {
            if (mThisHandler == null) {
                return;
            }
            mThisHandler.removeMessages(what, object);
        }
    }

    public void removeAllMessages() {
        removeMessages(null);
    }

    /**
     * A null message, such as one from obtainMessage after quit, is rejected as false.
     */
    public boolean sendMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return mThisHandler.sendMessage(msg);
            }
        }
        return false;
    }

    public boolean sendMessageDelayed(Message msg, long delayMillis) {
        if (msg == null) {
            return false;
        }
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return mThisHandler.sendMessageDelayed(msg, delayMillis);
            }
        }
        return false;
    }

    /**
     * Calling sendMessage(Message) while holding LOCK re-enters the same monitor, which Java
     * allows because monitors are reentrant.
     */
    public boolean sendMessage(int what) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return sendMessage(mThisHandler.obtainMessage(what));
            }
        }
        return false;
    }

    public boolean sendMessage(int what, int arg1) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return sendMessage(mThisHandler.obtainMessage(what, arg1, 0));
            }
        }
        return false;
    }

    public boolean sendMessage(int what, Object obj) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return sendMessage(mThisHandler.obtainMessage(what, obj));
            }
        }
        return false;
    }

    public boolean sendMessage(int what, int arg1, Object obj) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return sendMessage(mThisHandler.obtainMessage(what, arg1, 0, obj));
            }
        }
        return false;
    }

    /**
     * Delays are relative to the time of the call, like Handler.sendMessageDelayed.
     */
    public boolean sendMessageDelayed(int what, long delayMillis) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return sendMessageDelayed(mThisHandler.obtainMessage(what), delayMillis);
            }
        }
        return false;
    }

    public boolean sendMessageDelayed(int what, int arg1, long delayMillis) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return sendMessageDelayed(mThisHandler.obtainMessage(what, arg1, 0), delayMillis);
            }
        }
        return false;
    }

    public boolean sendMessageDelayed(int what, Object obj, long delayMillis) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return sendMessageDelayed(mThisHandler.obtainMessage(what, obj), delayMillis);
            }
        }
        return false;
    }

    public boolean sendMessageDelayed(int what, int arg1, Object obj, long delayMillis) {
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return sendMessageDelayed(mThisHandler.obtainMessage(what, arg1, 0, obj), delayMillis);
            }
        }
        return false;
    }

    /**
     * Puts the message ahead of everything already queued, including delayed messages that are
     * already due.
     */
    public boolean sendMessageAtFrontOfQueue(Message msg) {
        if (msg == null) {
            return false;
        }
        synchronized (LOCK) {
            if (mThisHandler != null) {
                return mThisHandler.sendMessageAtFrontOfQueue(msg);
            }
        }
        return false;
    }
}
