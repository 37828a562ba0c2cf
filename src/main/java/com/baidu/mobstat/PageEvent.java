/*
 * Holds one page visit of a StatSession: its name, a time and an end time, set once in the
 * constructor and read back when the session is turned into JSON.
 */
package com.baidu.mobstat;

final class PageEvent {
	final StatSession session;
	private String name;
	private long time;
	private long endTime;

	public PageEvent(StatSession session, String name,
			long time,long endTime) {
		this.session = session;
		this.name = name;
		this.time = time;
		this.endTime = endTime;
	}

	public final String getName() {
		return this.name;
	}

	public final long getTime() {
		return this.time;
	}
	
	public final long getEndTime() {
        return this.endTime;
    }
}
