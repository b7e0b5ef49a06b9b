/*
 * Sends one message to every registered Handler, each receiving its own copy from
 * MessageUtil.copyMessage, so no two handlers share one Message. Registration and dispatch are
 * synchronized on the instance. The send helpers build a Message with no target through
 * Message.obtain and hand it to dispatch.
 */
package com.syrovia.common;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class HandlerBroadcaster
{
	/**
	 * Kept in registration order, with no duplicates and no nulls.
	 */
	protected final ArrayList<Handler> handlers = new ArrayList<Handler>();

	public synchronized void addHandler(Handler handler)
	{
		if (handler != null && !handlers.contains(handler))
			handlers.add(handler);
	}

	public synchronized void removeHandler(Handler handler)
	{
		if (handler != null)
			handlers.remove(handler);
	}

	public synchronized boolean containsHandler(Handler handler)
	{
		if (handler == null)
			return false;

		return handlers.contains(handler);
	}

	public synchronized void clearHandlers()
	{
		handlers.clear();
	}

	/**
	 * Returns false without sending when no handler is registered. Otherwise it returns true after
	 * one copy has gone to each handler; the results of sendMessage are ignored.
	 */
	public synchronized boolean dispatch(Message msg)
	{
		if (handlers.size() <= 0)
			return false;

		for (Handler handler : handlers)
			handler.sendMessage(MessageUtil.copyMessage(msg));

		return true;
	}

	public boolean sendWhat(int what)
	{
		return dispatch(Message.obtain(null, what));
	}

	public boolean sendWhatArg(int what, int arg1)
	{
		return dispatch(Message.obtain(null, what, arg1, 0));
	}

	public boolean sendWhatObject(int what, Object obj)
	{
		return dispatch(Message.obtain(null, what, 0, 0, obj));
	}

	public boolean sendObject(Object obj)
	{
		// A bare object goes out with what 0, so receivers tell it apart only by obj.
		return dispatch(Message.obtain(null, 0, 0, 0, obj));
	}

	public boolean sendMessageFull(int what, int arg1, int arg2, Object obj)
	{
		return dispatch(Message.obtain(null, what, arg1, arg2, obj));
	}

	@Override
	public String toString()
	{
		return "ProcessIntent [mHandlers=" + handlers + "]";
	}
}
