/*
 * Keeps one BoundedThreadPool for each pool type id, creates it on the first submit or getPool for
 * that id, and drops it on shutdown. An unknown id gets a pool with defaultThreadPool settings but
 * is still stored under its own id. submit and getPool take the map's lock, while remove,
 * shutdownPool and shutdownAll read and change the map without taking it.
 */
package com.torrorex.photo.cleaner.state.manager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DefaultTaskScheduler implements TaskScheduler {

    private final Map<Integer, BoundedThreadPool> pools = new HashMap<Integer, BoundedThreadPool>();

    @Override
    public void submit(PoolTask task) {
        if (task != null) {
            BoundedThreadPool pool;
            synchronized (pools) {
                pool = pools.get(task.getPoolType());
                if (pool == null) {
                    pool = new BoundedThreadPool(PoolType.fromType(task.getPoolType()));
                    pools.put(task.getPoolType(), pool);
                }
            }
            // The task runs outside the lock, so when CallerRunsPolicy runs it on this thread the
            // map stays free for other callers.
            pool.execute(task);
        }
    }

    @Override
    public BoundedThreadPool getPool(int type) {
        synchronized (pools) {
            BoundedThreadPool pool = pools.get(type);
            if (pool == null) {
                pool = new BoundedThreadPool(PoolType.fromType(type));
                pools.put(type, pool);
            }
            return pool;
        }
    }

    @Override
    public boolean remove(PoolTask task) {
        BoundedThreadPool pool = pools.get(task.getPoolType());
        if (pool != null) {
            // Only a task still waiting in the queue is removed. A task that has already started
            // keeps running.
            return pool.remove(task);
        }
        return false;
    }

    @Override
    public void shutdownPool(int type) {
        BoundedThreadPool pool = pools.get(type);
        if (pool != null) {
            if (!pool.isShutdown()) {
                try {
                    pool.shutdownNow();
                } catch (Exception e) {
                    // If shutdownNow throws, an orderly shutdown is tried instead.
                    pool.shutdown();
                }
            }
            // Removing the entry makes the next submit for this type build a fresh pool.
            pools.remove(type);
        }
    }

    @Override
    public void shutdownAll() {
        if (pools != null) {
            Iterator<Integer> iter = pools.keySet().iterator();
            while (iter.hasNext()) {
                BoundedThreadPool pool = pools.get(iter.next());
                if (pool != null && !pool.isShutdown()) {
                    pool.shutdownNow();
                }
            }
            pools.clear();
        }
    }

}
