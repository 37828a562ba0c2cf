/*
 * Replacement for the Baidu mobstat SDK's send policy. The stored policy index is the ordinal.
 */
package com.baidu.mobstat;

enum SendPolicy {
	/** Sends at each start of the app, a new session after the gap included. */
	APP_START,
	/** Sends once a day at the stored send time (hour of the day). */
	ONCE_A_DAY,
	/** Sends every stored send interval (hours). */
	SET_TIME_INTERVAL
}
