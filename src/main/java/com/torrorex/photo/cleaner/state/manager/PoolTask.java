/*
 * Base class for background jobs whose doInBackground runs on the shared scheduler's pool for
 * their pool type. execute submits the task. cancel sets a flag and removes the task from the
 * queue if it hasn't started, but a running doInBackground isn't stopped and must check
 * isCancelled itself.
 */
package com.torrorex.photo.cleaner.state.manager;

public abstract class PoolTask implements Runnable {
    private int poolType;
    private String name = null;
    private boolean cancelled;

    public PoolTask() {
        initName(0, this.toString());
    }

    public PoolTask(int type) {
        initName(type, this.toString());
    }

    public PoolTask(int type, String poolName) {
        initName(type, poolName);
    }

    private void initName(int type, String poolName) {
        this.poolType = type;
        // Type 1 with the name "load" gives "jsonHttpThreadPool_load". An unknown type uses
        // defaultThreadPool's name.
        this.name = PoolType.fromType(type).name();
        if (poolName != null) {
            this.name += "_" + poolName;
        }
    }

    public void execute() {
        Schedulers.getScheduler().submit(this);
    }

    @Override
    public void run() {
        doInBackground();
    }

    protected abstract void doInBackground();

    public void cancel() {
        this.cancelled = true;
        Schedulers.getScheduler().remove(this);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getName() {
        return name;
    }

    public int getPoolType() {
        return poolType;
    }
}
