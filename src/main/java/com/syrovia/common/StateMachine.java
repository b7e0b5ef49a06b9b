/*
 * Runs a hierarchical state machine whose state int packs up to four levels, one per byte, with
 * the top level in the highest byte. Subclasses implement stateEvent. treatEvent offers an event
 * to the current state and then to each parent; changeState sends EVENT_EXIT up to the common
 * ancestor and EVENT_ENTRY down to the new state. Posted events and tick timers travel through one
 * lazily created Handler and come back into treatEvent on that Handler's thread. A change
 * requested during another change is held in the mAsync fields and applied after it.
 */
package com.syrovia.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 有限状态机类<br/>
 * 
 */
public abstract class StateMachine
{
	/**
	 * 调试日志类
	 */
	public static final DzLog Log = DzLog.getLogger("MiniFsm");

	/**
	 * 是否处于调试状态<br/>
	 * 在调试状态下，输出详细的日志，否则只输出重要日志信息
	 */
	protected static boolean DEBUG = false;

	/**
	 * 无效状态<br/>
	 * 处于无效状态假示意有限状态机的状态结束
	 */
	public static final int STATE_NONE = 0;

	/**
	 * 事件处理结果：未处理
	 */
	public static final int RESULT_NOTTREATED = 0;

	/**
	 * 事件处理结果：已处理
	 */
	public static final int RESULT_TREATED = 1;

	/**
	 * 事件处理结果：处理挂起
	 */
	public static final int RESULT_PENDING = 2;

	/**
	 * 事件处理结果：处理成功
	 */
	public static final int RESULT_SUCCESS = 3;

	/**
	 * 事件处理结果：处理失败
	 */
	public static final int RESULT_FAILED = 4;

	/**
	 * 进入状态事件<br/>
	 * 在进入该状态时的初始化事件，只触发一次
	 */
	public static final int EVENT_ENTRY = 0x7F0000F1;

	/**
	 * 退出状态事件<br/>
	 * 在退出该状态时的清理事件，只触发一次
	 */
	public static final int EVENT_EXIT = 0x7F0000F2;

	/**
	 * 时钟事件0
	 */
	public static final int EVENT_TICK0 = 0x7F0000F3;

	/**
	 * 时钟事件1
	 */
	public static final int EVENT_TICK1 = 0x7F0000F4;

	/**
	 * 时钟事件2
	 */
	public static final int EVENT_TICK2 = 0x7F0000F5;

	/**
	 * 时钟事件3
	 */
	public static final int EVENT_TICK3 = 0x7F0000F6;

	/**
	 * 时钟事件
	 */
	public static final int EVENT_TICK = EVENT_TICK0;

	/**
	 * Covers every byte from the top down to the lowest nonzero byte: 0x01020000 gives 0xffff0000,
	 * 0x01020304 gives 0xffffffff, and 0 gives 0.
	 */
	protected static int getStateMask(int state)
	{
		if ((state & 0xff) != 0)
			return 0xffffffff;
		else if ((state & 0xff00) != 0)
			return 0xffffff00;
		else if ((state & 0xff0000) != 0)
			return 0xffff0000;
		else if ((state & 0xff000000) != 0)
			return 0xff000000;
		else
			return 0;
	}

	/**
	 * Indexes 0..9 map to EVENT_TICK+index; any other value is used as the event id itself, which
	 * is why startTick0 and the others can pass EVENT_TICK0..EVENT_TICK3 directly.
	 */
	protected static int getTickEvent(int index)
	{
		if (index >= 0 && index < 10)
			return EVENT_TICK + index;
		else
			return index;
	}

	/** 状态机名称 */
	public final String mName;

	protected int mState = STATE_NONE;
	public int mFlag = 0;

	/**
	 * 0 means no change is running, 1 means a change is in progress, and 2 means a nested change
	 * was asked for; the three fields below hold only the latest such request.
	 */
	protected byte mAsyncStateChange = 0;
    protected int  mAsyncState;
    protected int  mAsyncwParam;
    protected Object mAsynclParam;

	protected Handler mThisHandler;

	public StateMachine(String name)
	{
		mName = name;
	}

	public void changeState(int newState)
	{
		changeState(newState, 0, null);
	}
	
	public void changeState(int newState, int wParam)
	{
		changeState(newState, wParam, null);
	}

	public void changeState(int newState, Object lParam)
	{
		changeState(newState, 0, lParam);
	}

	/**
	 * The handler binds to the looper of the thread that first creates it, or to the main looper
	 * when that thread has none. All events and ticks are then delivered on that thread.
	 */
	public synchronized void createHandler()
	{
		if (mThisHandler == null)
		{
			// arg2 is dropped. Ticks are empty messages, so stateEvent sees wParam 0 and lParam
			// null. Runnables from postRunnable run themselves instead of reaching this callback.
			mThisHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), new Handler.Callback()
			{
				@Override
				public boolean handleMessage(Message msg)
				{
					// 事件已消费，就不用再返回了。
					treatEvent(msg.what, msg.arg1, msg.obj);
					return true;
				}
			});
		}
	}

	public int getActiveState()
	{
		return mState;
	}

	/**
	 * True for the current state or any of its ancestors: with mState 0x01020300, 0x01020000 masks
	 * to 0x01020000 and matches, while 0x01030000 does not.
	 */
	public boolean isStateActive(int aState)
	{
		int s = getStateMask(aState) & mState;
		return aState == s;
	}

	/**
	 * True only while the tick is still queued; once it has fired this returns false.
	 */
	public boolean isTickStarted(int index)
	{
		if (mThisHandler == null)
			return false;

		return mThisHandler.hasMessages(getTickEvent(index));
	}

	public boolean isTickStarted0()
	{
		return isTickStarted(EVENT_TICK0);
	}

	public boolean isTickStarted1()
	{
		return isTickStarted(EVENT_TICK1);
	}

	public boolean isTickStarted2()
	{
		return isTickStarted(EVENT_TICK2);
	}

	public boolean isTickStarted3()
	{
		return isTickStarted(EVENT_TICK3);
	}

	protected void onStateChange(int oldState, int newState)
	{
		// 调试信息
		if (DEBUG && Log.isVerboseEnabled())
			Log.verboseFormat(null, "%s.onStateChange(0x%08X, 0x%08X)", mName, oldState, newState);
	}

	public boolean postEvent(int event)
	{
		return postEvent(event, 0, null);
	}

	public boolean postEvent(int event, int wParam)
	{
		return postEvent(event, wParam, null);
	}

	public boolean postEvent(int event, Object lParam)
	{
		return postEvent(event, 0, lParam);
	}

    /**
     * Creates the handler if needed; returns true whenever a message was obtained and ignores the
     * result of sendToTarget.
     */
    public boolean postEvent(int event, int wParam, Object lParam)
    {
		createHandler();
		Message msg = mThisHandler.obtainMessage(event, wParam, 0, lParam);
		if (msg == null)
			return false;
		msg.sendToTarget();
		return true;
    }

	/**
	 * Unlike postEvent, this does not create the handler, so it returns false until createHandler,
	 * postEvent or startTick has run.
	 */
	public synchronized boolean postRunnable(Runnable r)
	{
		if (mThisHandler == null)
			return false;

		return mThisHandler.post(r);
	}

	public synchronized boolean postRunnableDelayed(Runnable r, long delayMillis)
	{
		if (mThisHandler == null)
			return false;

		return mThisHandler.postDelayed(r, delayMillis);
	}

	/**
	 * Stopping first leaves at most one pending tick per id. A tick fires once, so repeating it
	 * means calling startTick again, for example from the tick's own stateEvent.
	 */
	public void startTick(int index, long delayMillis)
	{
		stopTick(index);

		createHandler();
		mThisHandler.sendEmptyMessageDelayed(getTickEvent(index), delayMillis);
	}

	public void startTick0(long delayMillis)
	{
		startTick(EVENT_TICK0, delayMillis);
	}

	public void startTick1(long delayMillis)
	{
		startTick(EVENT_TICK1, delayMillis);
	}

	public void startTick2(long delayMillis)
	{
		startTick(EVENT_TICK2, delayMillis);
	}

	public void startTick3(long delayMillis)
	{
		startTick(EVENT_TICK3, delayMillis);
	}

	public void stopTick(int index)
	{
		if (mThisHandler == null)
			return;

		mThisHandler.removeMessages(getTickEvent(index));
	}

	public void stopTick0()
	{
		stopTick(EVENT_TICK0);
	}

	public void stopTick1()
	{
		stopTick(EVENT_TICK1);
	}

	public void stopTick2()
	{
		stopTick(EVENT_TICK2);
	}

	public void stopTick3()
	{
		stopTick(EVENT_TICK3);
	}

	public int treatEvent(int event)
	{
		return treatEvent(event, 0, null);
	}

	public int treatEvent(int event, int wParam)
	{
		return treatEvent(event, wParam, null);
	}

	public int treatEvent(int event, Object lParam)
	{
		return treatEvent(event, 0, lParam);
	}

	/**
	 * With mState 0x01020300, masks 0xffffff00, 0xffff0000 and 0xff000000 offer 0x01020300, then
	 * 0x01020000, then 0x01000000; shifting to 0 ends the loop. An exception is logged and counts
	 * as not treated, so the parent still gets the event.
	 */
	public int treatEvent(int event, int wParam, Object lParam)
	{
		int oldState = mState;
		for (int stateMask = getStateMask(mState); (mState & stateMask) != 0; stateMask <<= 8)
		{
			int result = RESULT_NOTTREATED;
			try
			{
				// 调试信息
				if (DEBUG && Log.isVerboseEnabled())
					Log.verboseFormat(null, "%s.stateEvent(0x%08X, 0x%08X, %d, ...)", mName, mState & stateMask, event, wParam);

				result = stateEvent(mState & stateMask, event, wParam, lParam);
			}
			catch (Exception e)
			{
				Log.errorFormat(null, "%s.stateEvent(0x%08X, 0x%08X, %d, ...) failed for exception [%s]!", mName, mState & stateMask, event, wParam, e.getMessage());
			}

			if (result != RESULT_NOTTREATED)
				return result;

			// 结果层状态变化了，事件不再扩散
			if (oldState != mState)
				return RESULT_TREATED;
		}

		return RESULT_NOTTREATED;
	}
	
    /**
     * Example 0x01020300 to 0x01040000: the common ancestor is 0x01000000, so 0x01020300 and
     * 0x01020000 get EVENT_EXIT, then 0x01040000 gets EVENT_ENTRY. A call made while another
     * change runs is stored instead and applied when that change ends.
     */
    public void changeState(int newState, int wParam, Object lParam) {
    	if (newState == mState) return;
        
        if (mAsyncStateChange != 0) {		// 延迟到异步状态
        	mAsyncStateChange = 2;
            mAsyncState = newState;
            mAsyncwParam = wParam;
            mAsynclParam = lParam;
            return;
        }
        
        int oldStateMask = getStateMask(mState);
        int newStateMask = getStateMask(newState);
        
        // Widens the shared prefix upward a byte at a time; it ends at 0 when even the top bytes
        // differ, and then every old level is exited.
        int sameStateMask = 0xffffffff;
        while (sameStateMask != 0 && (mState & sameStateMask) != (newState & sameStateMask))
        	sameStateMask <<= 8;
        
        mAsyncStateChange = 1;
        try {
        
        // 退出老状态直到新老状态的相同状态
        while (oldStateMask != sameStateMask) {
            // 调试信息
        	if (DEBUG && Log.isVerboseEnabled())
                Log.verboseFormat(null, "%s.stateEvent(0x%08X, %s, %d, ...)", mName, mState & oldStateMask, "EVENT_EXIT", wParam);
            // The results of EVENT_EXIT and EVENT_ENTRY are ignored, and their exceptions
            // propagate, unlike in treatEvent.
            stateEvent(mState & oldStateMask, EVENT_EXIT, wParam, lParam);
            oldStateMask <<= 8;
        }

        // 状态变化
        onStateChange(mState, newState);
        // onStateChange runs after the exits and before this assignment, so it still sees the old
        // mState.
        mState = newState;
        
        // 进入新状态直到子状态
        int stateMask = (sameStateMask >>> 8) | 0xff000000;
        // Masks have the top bit set and so are negative ints; clearing it compares them by width.
        // Entry happens only when the new state lies below the ancestor: going from 0x01020000 to
        // 0x01000000 exits the child without re-entering the parent, and STATE_NONE enters
        // nothing.
        if ((stateMask & 0x7fffffff) <= (newStateMask & 0x7fffffff)) {
            for (;;) {
                // 调试信息
            	if (DEBUG && Log.isVerboseEnabled())
                    Log.verboseFormat(null, "%s.stateEvent(0x%08X, %s, %d, ...)", mName, newState & stateMask, "EVENT_ENTRY", wParam);
                
            	stateEvent(newState & stateMask, EVENT_ENTRY, wParam, lParam);
                if (stateMask == newStateMask)
                	break;
                // Widens the mask by one byte, so entry goes top-down from the level under the
                // ancestor to the new state.
                stateMask |= stateMask >>> 8;
            }
        }
        
        } catch (RuntimeException e) {
        	// Resetting keeps later calls from being deferred forever; any nested request is
        	// dropped. If an entry handler threw, mState already holds the new state.
        	mAsyncStateChange = 0;
        	mAsynclParam = null;
        	throw e;
        }
        
        // lParam is cleared before the nested change is applied, so the field does not keep a
        // reference; that change may itself defer another, handled by recursion.
        if (mAsyncStateChange == 2) {
        	mAsyncStateChange = 0;
            Object asyncLParam = mAsynclParam;
            mAsynclParam = null;
            changeState(mAsyncState, mAsyncwParam, asyncLParam);
        } else
        	mAsyncStateChange = 0;
    }

	public abstract int stateEvent(int state, int event, int wParam, Object lParam);
}
