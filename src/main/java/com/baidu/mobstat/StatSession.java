package com.baidu.mobstat;

import com.baidu.mobstat.util.StatLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StatSession {

	/**
	 * All times here are epoch milliseconds.
	 */
	private long startTime = 0;
	private long endTime = 0;
	private int count = 0;
	
	List events = new ArrayList();

	public StatSession() {
		this.startTime = System.currentTimeMillis();
	}

	public final long getStartTime() {
		return startTime;
	}

	public final void setCount(int paramInt) {
		this.count = paramInt;
	}
	
	public final void setEndTime(long paramLong) {
		this.endTime = paramLong;
	}
	
	public final void addEvent(String paramString, long paramLong1,
			long paramLong2) {
		PageEvent e = new PageEvent(this, paramString, paramLong1, paramLong2);
		this.events.add(e);
	}

	public final void reset() {
		this.startTime = 0L;
		this.endTime = 0L;
		this.count = 0;
		this.events.clear();
		// The start is reset to now rather than left at 0, so the next session's offsets count
		// from the reset.
		this.startTime = System.currentTimeMillis();
	}

	public final JSONObject toJson() {

		JSONObject localJSONObject1 = new JSONObject();
		try {
			localJSONObject1.put("s", this.startTime);
			localJSONObject1.put("e", this.endTime);
			// "i" is taken at serialization time, so two calls give different values.
			localJSONObject1.put("i", System.currentTimeMillis());
			localJSONObject1.put("c", this.count);
			JSONArray localJSONArray = new JSONArray();
			for (int i = 0; i < this.events.size(); i++) {
				JSONObject localJSONObject2 = new JSONObject();
				localJSONObject2.put("n", ((PageEvent) this.events.get(i))
						.getName());
				localJSONObject2.put("d", ((PageEvent) this.events.get(i))
						.getTime());

				// This is the event end relative to the session start. For example, 5000 - 3000
				// gives 2000. Events ending before the start give 0.
				long l = ((PageEvent) this.events.get(i)).getEndTime()
						- this.startTime;

				if (l < 0L) {
					l = 0L;
				}
				localJSONObject2.put("ps", l);
				localJSONArray.put(localJSONObject2);
			}
			localJSONObject1.put("p", localJSONArray);

		} catch (JSONException localJSONException) {
			// On failure the partly filled object is still returned.
			StatLog.log("stat", "StatSession.constructJSONObject() failed");
		}

		return localJSONObject1;
	}

	public final int getCount() {
		return this.count;
	}

}
