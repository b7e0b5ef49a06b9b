/*
 * Keeps one app-wide progress dialog tied to one Context at a time and shows it only while that
 * Context counts as resumed. Show calls go through showMessageNow into showInternal, which falls
 * back to the top activity, attaches the Context, builds a LoadProgressDialog and either shows it
 * or sets pendingShow. Lifecycle callbacks feed updateResumed, which runs a pending show once the
 * tracked Context is resumed. A stop dismisses the dialog, and a destroy detaches the Context and
 * drops the dialog. Below API 29 the callbacks listen to the whole application; from API 29 they
 * are registered on the tracked Activity and move with it.
 */
package com.syrovia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrovia.view.LoadProgressDialog;

public class ActivityDialogHelper
{
	/**
	 * volatile makes the double-checked locking in getInstance work: another thread cannot see the
	 * reference before the instance is fully built.
	 */
	protected static volatile ActivityDialogHelper instance = null;
	protected LoadProgressDialog dialog = null;
	/**
	 * The Context the dialog belongs to; resumed, pendingShow and the API 29 callback registration
	 * all refer to it, and it is compared by identity.
	 */
	protected Context context = null;
	protected boolean resumed = false;
	/**
	 * Set only by this class's own show and dismiss steps, so it can differ from
	 * dialog.isShowing() if the dialog is closed some other way.
	 */
	protected boolean dialogShowing = false;
	/**
	 * A show asked for while the tracked Context was not resumed; updateResumed carries it out
	 * later.
	 */
	protected boolean pendingShow = false;

	public static ActivityDialogHelper getInstance()
	{
		// The first test skips the lock once the instance exists; the second, inside the lock,
		// keeps two threads that both saw null from building two instances.
		if (instance == null)
		{
			synchronized (ActivityDialogHelper.class)
			{
				if (instance == null)
					instance = new ActivityDialogHelper();
			}
		}
		return instance;
	}

	/**
	 * Reached from the destroy callbacks; only when the destroyed activity is the tracked one is
	 * the dialog dismissed and dropped, so the next show builds a new dialog for the new Context.
	 */
	protected void releaseIfCurrent(Context activity)
	{
		if (detachContext(activity))
			clearDialog();
	}

	/**
	 * Returns false and changes nothing for any Context other than the tracked one. When both are
	 * null it still matches: attachContext's first call passes null, which only resets resumed to
	 * false and returns true.
	 */
	protected boolean detachContext(Context context)
	{
		if (this.context != context)
			return false;
		// Must run before the context is cleared, because unregisterLifecycle reads this.context
		// to find the Activity.
		unregisterLifecycle();
		updateResumed(false, this.context);
		this.pendingShow = false;
		this.context = null;
		return true;
	}

	protected void clearDialog()
	{
		dismiss();
		dialog = null;
	}

	public void dismiss()
	{
		dismissDialog(true);
	}

	protected void dismissIfCurrent(Context activity)
	{
		if (context == activity)
			dismiss();
	}

	/**
	 * Passing false keeps a queued show alive; dismiss always passes true. The dialogShowing flag,
	 * not dialog.isShowing(), decides whether dismiss is called, and any error is printed and
	 * swallowed.
	 */
	public void dismissDialog(boolean cancelPendingShow)
	{
		if (cancelPendingShow)
			this.pendingShow = false;

		if (dialog == null)
			return;

		try
		{
			if(isDialogShowing()) {
				dialog.dismiss();
				setDialogShowing(false);
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	protected boolean isResumed() {
		return resumed;
	}

	protected boolean isDialogShowing() {
		return dialogShowing;
	}

	/**
	 * Unregistering first means repeated calls leave a single registration on the Activity; a
	 * Context that is not an Activity gets no callbacks here.
	 */
	protected void reregisterLifecycle()
	{
		// Per-activity callbacks are only available from API 29
		if (context == null || Build.VERSION.SDK_INT < 29)
			return;

		try
		{
			if (context instanceof Activity)
			{
				Activity activity = (Activity) context;
				activity.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
				activity.registerActivityLifecycleCallbacks(lifecycleCallbacks);
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	protected void setResumed(boolean resumed) {
		this.resumed = resumed;
	}

	/**
	 * The flag changes only when the reporting Context is the tracked one, so callbacks from other
	 * activities are ignored; with no tracked Context it can only be cleared. The pending check
	 * runs on every call, and pendingShow is cleared before show so the show cannot trigger itself
	 * again.
	 */
	protected void updateResumed(boolean resumed, Context context)
	{
		if (this.context == context)
		{
			if (this.context != null)
			{
				setResumed(resumed);
			}
			else if (!resumed)
			{
				setResumed(false);
			}
		}

		if (pendingShow && isResumed())
		{
			pendingShow = false;
			show(this.context);
		}
	}

	/**
	 * A null or already tracked Context leaves all state as it is. Otherwise the old Context is
	 * detached first; a non-Activity Context starts as resumed, while an Activity's start value
	 * comes from DzApplication.isActivityStateIn.
	 */
	protected void attachContext(Context context)
	{
		if (context == null)
			return;

		if (this.context == context)
			return;

		detachContext(this.context);
		this.context = context;
		boolean resumed = true;
		if (context instanceof Activity)
		{
			resumed = DzApplication.isActivityStateIn((Activity) this.context, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
		}
		updateResumed(resumed, context);
		reregisterLifecycle();
	}

	protected void setDialogShowing(boolean dialogShowing) {
		this.dialogShowing = dialogShowing;
	}

	public void show(Context context)
	{
		showMessage(context, null, false);
	}

	public void showMessage(Context context, String message, boolean cancelable)
	{
		showMessageNow(context, message, cancelable);
	}

	/**
	 * An existing dialog for the same Context is reused, so the message and cancelable of later
	 * calls are ignored until it is cleared. A different Context drops the old dialog before
	 * attaching. Every error is printed and swallowed.
	 */
	protected void showInternal(Context context, String message, boolean cancelable, boolean shownow)
	{
		if (context == null)
			context = DzApplication.getTopActivity();

		if (context == null)
			return;

		if (this.context != context)
			clearDialog();

		try
		{
			if (dialog == null)
			{
				attachContext(context);
				if (this.context != null)
				{
					dialog = new LoadProgressDialog(this.context, message, cancelable);
					dialog.setCancelable(cancelable);
				}
			}

			if (dialog != null && isResumed())
			{
				if (!dialog.isShowing())
				{
					dialog.show();
					setDialogShowing(true);
				}
			}
			else if (this.context != null && !isResumed() && shownow == true)
			{
				// The show is deferred to updateResumed; show(Context) and showMessage always pass
				// true here.
				pendingShow = true;
			}
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}
	}

	protected void onActivityStarted2(Activity activity)
	{
		updateResumed(true, activity);
	}

	/**
	 * Resumed is cleared before dismissing; dismiss also cancels pendingShow, so a show queued
	 * before the stop is dropped.
	 */
	protected void onActivityStopped2(Activity activity)
	{
		updateResumed(false, activity);
		dismissIfCurrent(activity);
	}

	public void showMessageNow(Context context, String message, boolean cancelable)
	{
		showInternal(context, message, cancelable, true);
	}

	/**
	 * The final field is assigned in the instance initializer below, which runs before the
	 * constructor body; the API level picks which callback set is built.
	 */
	protected final Application.ActivityLifecycleCallbacks lifecycleCallbacks;
	{
		if (Build.VERSION.SDK_INT < 29)
		{
			lifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
			{
				@Override
				public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle)
				{
				}

				@Override
				public void onActivityStarted(@NonNull Activity activity)
				{
					onActivityStarted2(activity);
				}

				@Override
				public void onActivityResumed(@NonNull Activity activity)
				{
					updateResumed(true, activity);
				}

				@Override
				public void onActivityPaused(@NonNull Activity activity)
				{
				}

				@Override
				public void onActivityStopped(@NonNull Activity activity)
				{
					onActivityStopped2(activity);
				}

				@Override
				public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle)
				{
				}

				@Override
				public void onActivityDestroyed(@NonNull Activity activity)
				{
					releaseIfCurrent(activity);
				}
			};
			// Before API 29 the callbacks are registered once on the application
			DzApplication.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
		}
		else
		{
			// The pre and post variants route to the same handlers, so one transition may arrive
			// several times. That is harmless: after the first destroy the Context is no longer
			// tracked, and repeated stops find no dialog showing.
			lifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
			{
				@Override
				public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle)
				{
				}

				@Override
				public void onActivityStarted(@NonNull Activity activity)
				{
					updateResumed(true, activity);
				}

				@Override
				public void onActivityPreStarted(@NonNull Activity activity)
				{
					onActivityStarted2(activity);
				}

				@Override
				public void onActivityPostStarted(@NonNull Activity activity)
				{
					updateResumed(true, activity);
				}

				@Override
				public void onActivityResumed(@NonNull Activity activity)
				{
					updateResumed(true, activity);
				}

				@Override
				public void onActivityPreResumed(@NonNull Activity activity)
				{
					updateResumed(true, activity);
				}

				@Override
				public void onActivityPostResumed(@NonNull Activity activity)
				{
					updateResumed(true, activity);
				}

				@Override
				public void onActivityPaused(@NonNull Activity activity)
				{
				}

				@Override
				public void onActivityPrePaused(@NonNull Activity activity)
				{
				}

				@Override
				public void onActivityPostPaused(@NonNull Activity activity)
				{
				}

				@Override
				public void onActivityStopped(@NonNull Activity activity)
				{
					onActivityStopped2(activity);
				}

				@Override
				public void onActivityPreStopped(@NonNull Activity activity)
				{
					onActivityStopped2(activity);
				}

				@Override
				public void onActivityPostStopped(@NonNull Activity activity)
				{
					onActivityStopped2(activity);
				}

				@Override
				public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle)
				{
				}

				@Override
				public void onActivityPreSaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle)
				{
				}

				@Override
				public void onActivityPostSaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle)
				{
				}

				@Override
				public void onActivityDestroyed(@NonNull Activity activity)
				{
					releaseIfCurrent(activity);
				}

				@Override
				public void onActivityPreDestroyed(@NonNull Activity activity)
				{
					releaseIfCurrent(activity);
				}

				@Override
				public void onActivityPostDestroyed(@NonNull Activity activity)
				{
					releaseIfCurrent(activity);
				}

				@Override
				public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle bundle)
				{
				}

				@Override
				public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle bundle)
				{
				}

			};
		}
	}

	/**
	 * Removes only the API 29 per-Activity registration; the application-wide one made below API
	 * 29 stays in place.
	 */
	protected void unregisterLifecycle()
	{
		if (context == null || Build.VERSION.SDK_INT < 29)
			return;

		try
		{
			if (context instanceof Activity)
			{
				Activity activity = (Activity) context;
				activity.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Protected so that instances come from getInstance or a subclass.
	 */
	protected ActivityDialogHelper()
	{
	}
}
