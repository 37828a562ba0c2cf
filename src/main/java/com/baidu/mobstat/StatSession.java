/*
 * Collects the page events of one session along with its start, end and count, and turns them into
 * JSON for storage. reset clears everything and restarts the clock, so the same object is reused
 * for the next session.
 */
package com.baidu.mobstat;

import com.baidu.mobstat.util.StatLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StatSession {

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

	public final void setCount(int count) {
		this.count = count;
	}
	
	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public final void addEvent(String name, long time,
			long endTime) {
		PageEvent e = new PageEvent(this, name, time, endTime);
		this.events.add(e);
	}

	public final void reset() {
		this.startTime = 0L;
		this.endTime = 0L;
		this.count = 0;
		this.events.clear();
		// The start is stamped again after clearing, so the reused session begins now rather than
		// at zero.
		this.startTime = System.currentTimeMillis();
	}

	public final JSONObject toJson() {

		JSONObject json = new JSONObject();
		try {
			json.put("s", this.startTime);
			json.put("e", this.endTime);
			// Key i holds the time the JSON is built, not a stored field.
			json.put("i", System.currentTimeMillis());
			json.put("c", this.count);
			JSONArray pages = new JSONArray();
			for (int i = 0; i < this.events.size(); i++) {
				JSONObject page = new JSONObject();
				page.put("n", ((PageEvent) this.events.get(i))
						.getName());
				page.put("d", ((PageEvent) this.events.get(i))
						.getTime());

				// ps is the page's end time measured from the session start and floored at zero;
				// for example, start 5000 and page end 3000 give -2000, which is written as 0.
				long l = ((PageEvent) this.events.get(i)).getEndTime()
						- this.startTime;

				if (l < 0L) {
					l = 0L;
				}
				page.put("ps", l);
				pages.put(page);
			}
			json.put("p", pages);

		} catch (JSONException e) {
			// On a JSON failure the partly filled object is still returned.
			StatLog.log("stat", "StatSession.constructJSONObject() failed");
		}

		return json;
	}

	public final int getCount() {
		return this.count;
	}

}
