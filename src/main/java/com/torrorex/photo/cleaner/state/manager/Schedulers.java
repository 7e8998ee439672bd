/*
 * Returns the shared DefaultTaskScheduler held in InstanceCache, which creates it on first use.
 */
package com.torrorex.photo.cleaner.state.manager;

public class Schedulers {

	public static TaskScheduler getScheduler() {
		return InstanceCache.getInstance(DefaultTaskScheduler.class);
	}

}
