/*
 * Thread pool configured from a PoolType: core and max sizes, a keep-alive in milliseconds, and a
 * deque bounded by the type's queue size. When the queue and the maximum thread count are both
 * full, CallerRunsPolicy runs the task on the submitting thread.
 */
package com.torrorex.photo.cleaner.state.manager;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BoundedThreadPool extends ThreadPoolExecutor {

	public BoundedThreadPool(PoolType type) {
		super(type.getCorePoolSize(), type.getMaxPoolSize(), type.getKeepAliveMillis(), TimeUnit.MILLISECONDS,
				new LinkedBlockingDeque<Runnable>(type.getQueueSize()), new ThreadPoolExecutor.CallerRunsPolicy());
		setAllowCoreThreadTimeOut(type);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void setAllowCoreThreadTimeOut(PoolType type) {
		// Core-thread timeout is applied only above API level 10. On older levels core threads
		// stay alive.
		if (Build.VERSION.SDK_INT > 10) {
			allowCoreThreadTimeOut(type.isAllowCoreTimeout());
		}
	}

}
