/*
 * Routes PoolTasks to thread pools grouped by an int type id. DefaultTaskScheduler creates each
 * id's pool lazily and keeps one pool per id.
 */
package com.torrorex.photo.cleaner.state.manager;

public interface TaskScheduler {

    /**
     * 提交Task到对应类型的线程池
     */
    public void submit(PoolTask task);

    /**
     * 获取对应类型的线程池
     */
    public BoundedThreadPool getPool(int type);

    /**
     * 从线程池队列中移除Task
     */
    public boolean remove(PoolTask task);

    /**
     * 关闭线程池
     *
     * @param type
     */
    public void shutdownPool(int type);

    /**
     * 关闭所有线程池
     */
    public void shutdownAll();
}
