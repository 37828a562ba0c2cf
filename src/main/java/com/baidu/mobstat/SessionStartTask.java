/*
 * Closes the tracker's current session once the gap between startTime and endTime reaches the
 * session interval. It then saves the session's JSON to preferences, records a current context
 * chosen by launch type, resets the session for reuse and keeps that context on the tracker. Weak
 * references let the context or fragment be collected before the task runs; if all are gone,
 * nothing is saved.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.baidu.mobstat.util.StatLog;

import java.lang.ref.WeakReference;

final class SessionStartTask implements Runnable {
	final SessionTracker tracker;
	private long startTime;
	private long endTime;

	private WeakReference contextRef;
	private WeakReference fragmentRef;
	private WeakReference activityRef;

	/**
	 * Chooses where the context comes from: 1 the context, 2 the fragment's activity, 3 the
	 * activity reference.
	 */
	private int launchType = 1;

	public SessionStartTask(SessionTracker tracker, long startTime,
			long endTime, Context context, Fragment fragment,
			int launchType) {
		this.tracker = tracker;
		this.launchType = 1;
		this.startTime = startTime;
		this.endTime = endTime;
		this.contextRef = new WeakReference(context);
		this.fragmentRef = new WeakReference(fragment);
		this.activityRef = new WeakReference(null);
		this.launchType = launchType;
	}

	@Override
	public final void run()
    {
		// All three conditions must hold. For example, an interval of 30000 with start 1000 and
		// end 40000 gives a gap of 39000, which qualifies, while a start of 0 never does.
		if (((this.endTime - this.startTime) >= this.tracker.getSessionInterval())
                && (this.startTime > 0L)
                && ((this.contextRef.get() != null)
                        || (this.fragmentRef.get() != null)
                        || (this.activityRef.get() != null)))
        {
            // The end is stamped with startTime, not endTime, before the JSON is built.
            this.tracker.session.setEndTime(this.startTime);
            String str = this.tracker.session.toJson().toString();
            StatLog.log("stat", "new session:" + str);
            StatPreferences.getInstance().saveSession(str);
            
            Context context = null;
            if (this.launchType == 1)
            {
                context = (Context)this.contextRef.get();
                StatPreferences.getInstance().setCurrentContext(context);
            } 
            else if (this.launchType == 2)
            {
                StatPreferences.getInstance().setCurrentContext(
                        ((Fragment)this.fragmentRef.get()).getActivity());
            } 
            else if (this.launchType == 3)
            {
                context = SessionTracker.contextOf(this.activityRef.get());
                StatPreferences.getInstance().setCurrentContext(context);
            }
            // Reset must come after the JSON is saved, so the stored copy still holds the finished
            // session's pages and count.
            this.tracker.session.reset();
            if (this.launchType == 1)
            {
                SessionTracker.keepSessionContext((Context)this.contextRef.get());
            } 
            else if (this.launchType == 2)
            {
                SessionTracker.keepSessionContext(((Fragment)this.fragmentRef.get()).getActivity());
            }
            else
            {
                SessionTracker.keepSessionContext(context);
            }
            // The local context is only assigned for launch types 1 and 3; for type 2 it is still
            // null at this call.
            StatController.getInstance().saveSession(context);
        }
    }
}
