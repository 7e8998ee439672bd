/*
 * Defines the settings for each thread pool type, looked up by an int id: core size, maximum size,
 * keep-alive in milliseconds, queue capacity and whether core threads may time out. All four types
 * share a maximum of CpuThreads.DEFAULT_POOL_SIZE, a 5000 ms keep-alive and a 10000-slot queue,
 * and differ only in id and core size. The setters change the shared enum constant, so they affect
 * every pool built from that type afterwards but not pools that already exist.
 */
package com.torrorex.photo.cleaner.state.manager;

/**
 * 线程池类型定义
 */
public enum PoolType {
	/**
	 * With 3 core threads and a 10000-slot queue, threads beyond the three core ones start only
	 * once 10000 tasks are already waiting.
	 */
	jsonHttpThreadPool(1, 3, CpuThreads.DEFAULT_POOL_SIZE, 5000L, 10000, false),
	fileHttpThreadPool(2, 3, CpuThreads.DEFAULT_POOL_SIZE, 5000L, 10000, false),
	workThreadPool(0, 1, CpuThreads.DEFAULT_POOL_SIZE, 5000L, 10000, false),
	defaultThreadPool(3, 1, CpuThreads.DEFAULT_POOL_SIZE, 5000L, 10000, false);

	private int corePoolSize = 0;
	private int maxPoolSize = 0;
	private long keepAliveMillis = 0;
	private int type = 0;
	private int queueSize = 0;
	private boolean allowCoreTimeout = true;

	private PoolType(int type, int corePoolSize, int maxPoolSize, long keepAliveMillis, int queueSize, boolean allowCoreTimeout) {
		this.type = type;
		this.corePoolSize = corePoolSize;
		this.maxPoolSize = maxPoolSize;
		this.keepAliveMillis = keepAliveMillis;
		this.queueSize = queueSize;
		this.allowCoreTimeout = allowCoreTimeout;
	}

	/**
	 * 根据类型值查找线程池类型，找不到时返回defaultThreadPool
	 * 
	 * @param type: poolType
	 * @return
	 */
	public static PoolType fromType(int type) {
		for (PoolType pool : PoolType.values()) {
			if (type == pool.getType()) {
				return pool;
			}
		}
		return PoolType.defaultThreadPool;
	}

	public int getCorePoolSize() {
		return corePoolSize;
	}

	public void setCorePoolSize(int corePoolSize) {
		this.corePoolSize = corePoolSize;
	}

	public int getMaxPoolSize() {
		return maxPoolSize;
	}

	public void setMaxPoolSize(int maxPoolSize) {
		this.maxPoolSize = maxPoolSize;
	}

	public long getKeepAliveMillis() {
		return keepAliveMillis;
	}

	public void setKeepAliveMillis(long keepAliveMillis) {
		this.keepAliveMillis = keepAliveMillis;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getQueueSize() {
		return queueSize;
	}

	public void setQueueSize(int queueSize) {
		this.queueSize = queueSize;
	}

	public boolean isAllowCoreTimeout() {
		return allowCoreTimeout;
	}

	public void setAllowCoreTimeout(boolean allowCoreTimeout) {
		this.allowCoreTimeout = allowCoreTimeout;
	}

}
