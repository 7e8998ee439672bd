/*
 * Queues image-save jobs and runs them one at a time through the BitmapSaverInterface service,
 * binding to SaveService and rebinding when the link is lost. Callers add SaveTask objects to
 * taskQueue; a self-rescheduling TaskPump wakes about once a second, times out a stuck task, takes
 * the next one, probes the binder and submits the task to the executor. The task's run makes the
 * remote save, reports to its EffectListener only while it is still currentTask, clears
 * currentTask and restarts the pump. taskQueue doubles as the lock for currentTask and, in places,
 * saver.
 */
package com.torrorex.photo.image.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.torrorex.photo.image.BitmapEngine;
import com.torrorex.photo.image.OperationUtils;
import com.torrorex.photo.image.effect.EffectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class SaveServiceClient {

    private Context context;

    /**
     * Counts bind attempts since the last successful connection; it is only logged.
     */
    private int connectCount = 0;

    private static SaveServiceClient instance = null;

    /**
     * Only the first call's context is used, and later calls return the same object; the
     * constructor is public, so direct construction still makes separate instances.
     */
    public static synchronized SaveServiceClient getInstance(Context context) {
        if (instance == null) {
            instance = new SaveServiceClient(context);
        }
        return instance;
    }

    public SaveServiceClient(Context context) {
        // Keeps the application context so the long-lived client does not hold an Activity;
        // binding starts right away.
        this.context = context.getApplicationContext();
        BitmapEngine.init(this.context);
        connect();
    }

    private class SaveConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("toolwiz-service", "connected");
            saver = BitmapSaverInterface.Stub.asInterface(service);
            connectCount = 0;
            // Resumes the pump so tasks waiting for a connection continue.
            startPump();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("toolwiz-service", "disconnected");
            saver = null;
            // The pump restarts so runNextTask sees saver null and calls connect again.
            startPump();
        }
    }

    /**
     * The first call always binds because lastConnectTime starts at 0; for example, a call 4 s
     * after an attempt is ignored, and one 10 s after goes ahead. Each attempt makes a new
     * SaveConnection and overwrites the field without unbinding the previous one.
     */
    public void connect() {
        // reconnect attempts are throttled to one every ten seconds
        if (lastConnectTime <= 0 || (System.currentTimeMillis() - lastConnectTime) >= 10000) {
            lastConnectTime = System.currentTimeMillis();
            Log.d("toolwiz-service", "connectTo");
            connectCount++;
            try {
                Intent intent = new Intent(context, SaveService.class);
                connection = new SaveConnection();
                // BIND_AUTO_CREATE starts SaveService if it is not running; the binder arrives
                // later in onServiceConnected, not from this call.
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
                // The pump keeps cycling, so a failed bind is retried once the throttle window has
                // passed.
                startPump();
            }
        }
    }

    public void disconnect() {
        // Unbinds the latest connection only; saver and connection are not cleared here.
        if (connection != null) {
            try {
                context.unbindService(connection);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private SaveConnection connection;

    /**
     * One queued save job, carrying the arguments for either saveWithTag or saveWithTags.
     */
    private class SaveTask implements Runnable {

        private String path;
        private String[] names;
        private int[] values;
        private float[] scales;
        private String extraText;
        private int extraInt;
        private OperationUtils.OperationType mode;
        private OperationUtils.ScaleType format;
        private EffectListener callback;
        private int level;
        private String tag = "";

        public SaveTask(String path, String[] names, int[] values, float[] scales, OperationUtils.OperationType type, int level,
                        int extraInt, String extraText, EffectListener callback, String tag, OperationUtils.ScaleType format) {
            this.path = path;
            this.names = names;
            this.values = values;
            this.scales = scales;
            this.mode = type;
            this.level = level;
            this.extraText = extraText;
            this.extraInt = extraInt;
            this.format = format;
            this.tag = tag;
            this.callback = callback;
        }

        /**
         * Set before the executor receives the task; runNextTask checks it under the lock so a
         * task is handed over at most once.
         */
        private boolean submitted = false;

        public boolean isSubmitted() {
            return submitted;
        }

        public void submit(ExecutorService executor) {
            submitted = true;
            executor.submit(this);
        }

        @Override
        public void run() {
            try {
                Log.d("toolwiz-gogogo", "taskstart");
                // For saveWithTags, path fills the suffix slot, names the path array, extraInt
                // band, extraText magic and tag bg.
                if (saver != null) {
                    // extraInt < 0 with null extraText (enqueueTask) selects saveWithTag.
                    int rst = extraInt < 0 && extraText == null ? saver.saveWithTag(mode.ordinal(), level, path, names, values, scales, tag, format.ordinal()) :
                            saver.saveWithTags(mode.ordinal(), level, path, names, values, scales, extraInt, extraText, tag, format.ordinal());
                    // A task dropped by the timeout in runNextTask is no longer currentTask, so
                    // its late result is not delivered.
                    if (currentTask == this && callback != null) {
                        callback.onComplete(rst);
                    }
                } else if (callback != null) {
                    // Without a binder the task reports completion with 0 instead of an error.
                    callback.onComplete(0);
                }
                Log.d("toolwiz-gogogo", "taskend");
                System.gc();
            } catch (DeadObjectException ex) {
                ex.printStackTrace();
                if (currentTask == this && callback != null) {
                    callback.onError(ex.getClass().getSimpleName());
                }
                synchronized (taskQueue) {
                    // The service process died; clearing saver makes the next runNextTask call
                    // connect instead of using the dead binder.
                    saver = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (currentTask == this && callback != null) {
                    callback.onError(ex.getClass().getSimpleName());
                }
            } catch (Error e) {
                e.printStackTrace();
                if (currentTask == this && callback != null) {
                    callback.onError(e.getClass().getSimpleName());
                }
            } finally {
                synchronized (taskQueue) {
                    // Clears only its own slot, so a newer task started after this one timed out
                    // is not wiped.
                    if (currentTask == this) {
                        currentTask = null;
                    }
                }
            }
            // Restarts the pump to pick up the next queued task.
            startPump();
        }
    }

    /**
     * Two threads let the pump and a running task proceed at once, so the pump can time out a task
     * blocked in a binder call.
     */
    private ExecutorService executor = new ScheduledThreadPoolExecutor(2);
    /**
     * null while not connected; set by onServiceConnected and cleared on disconnect, on a dead
     * binder or on a failed probe.
     */
    private BitmapSaverInterface saver = null;
    /**
     * FIFO of waiting tasks; the running one is removed and held in currentTask. The list is also
     * the monitor guarding changes to currentTask.
     */
    private List<SaveTask> taskQueue = new ArrayList<>();
    private SaveTask currentTask = null;
    /**
     * Start time of currentTask in epoch milliseconds, used for the timeout check.
     */
    private long currentTaskStart = 0;

    /**
     * Synchronous save that bypasses the queue: -1 when not connected, -2 when the remote call
     * throws, otherwise the service's result, which is -9999 when the service-side save throws.
     */
    public int saveDirect(String path, int quality, int mode, String suffix) {
        if (saver == null) {
            return -1;
        }
        try {
            return saver.saveToPath(path, quality, mode, suffix);
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
    }

    /**
     * Returns how many tasks were already waiting, not counting the running one; for example, two
     * queued tasks give 2. extraInt -1 with null extraText routes the job to saveWithTag.
     */
    public int enqueueTask(String path, String[] names, int[] values, float[] scales, OperationUtils.OperationType type,
                           int level, EffectListener callback, String tag, OperationUtils.ScaleType format) {
        synchronized (taskQueue) {
            int size = taskQueue.size();
            taskQueue.add(new SaveTask(path, names, values, scales, type, level, -1, null, callback, tag, format));
            startPump();
            return size;
        }
    }

    /**
     * Like enqueueTask, but id and magic travel as band and magic through saveWithTags; a negative
     * id with null magic still falls back to saveWithTag.
     */
    public int enqueueTaskWithId(String path, String[] names, int[] values, float[] scales, OperationUtils.OperationType type,
                                 int level, int id, final String magic, EffectListener phoneCallback, String tag, OperationUtils.ScaleType formatIndex) {
        synchronized (taskQueue) {
            int size = taskQueue.size();
            taskQueue.add(new SaveTask(path, names, values, scales, type, level, id, magic, phoneCallback, tag, formatIndex));
            startPump();
            return size;
        }
    }

    private long lastConnectTime = 0;

    /**
     * One scheduler step: run runNextTask, sleep a second, then resubmit itself unless idle. While
     * it sleeps, pump is non-null, so startPump calls are ignored and the next cycle does the
     * work.
     */
    private class TaskPump implements Runnable {
        @Override
        public void run() {
            try {
                runNextTask();
                Thread.sleep(1000);
            } catch (Error | Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared before the restart check so startPump below can submit a fresh pump.
                pump = null;
            }
            // Idle means connected, nothing running and nothing queued; the pump then stops until
            // an enqueue or a connection callback restarts it.
            if (saver != null && currentTask == null && taskQueue.size() <= 0) {

            } else {
                startPump();
            }
        }
    }

    private TaskPump pump = null;

    private void startPump() {
        if (pump == null) {
            pump = new TaskPump();
            executor.submit(pump);
        }
    }

    /**
     * Synchronized on the client as well as on taskQueue, so only one pump step runs at a time.
     */
    private synchronized void runNextTask() {
        synchronized (taskQueue) {
            if (currentTask != null) {
                boolean reset = false;
                // A stuck task is dropped after 30 s without a binder, or after 60 s with one. It
                // is dropped either way, and a callback, if any, receives onProgress(30) as the timeout.
                long  duration = (System.currentTimeMillis() - currentTaskStart);
                if (saver == null) {
                    reset = (duration > 30000);
                } else {
                    reset = (duration > 60000);
                }
                if (reset) {
                    if (currentTask.callback != null) {
                        currentTask.callback.onProgress(30);
                    }
                    currentTask = null;
                }
                // Returns when the task was just dropped or is already with the executor, leaving
                // the next task for the following cycle about a second later; a current task not
                // yet submitted falls through to be submitted.
                if (currentTask == null || currentTask.isSubmitted()) {
                    return;
                }
            }
        }
        synchronized (taskQueue) {
            if (currentTask == null && taskQueue.size() > 0) {
                // Takes the oldest task, starts its timeout clock and tells its listener it began.
                currentTask = taskQueue.remove(0);
                currentTaskStart = System.currentTimeMillis();
                if (currentTask.callback != null) {
                    currentTask.callback.onStart();
                }
            }
        }
        if (currentTask != null) {
            if (saver == null) {
                // The task stays current but unsubmitted until the binder arrives; if none arrives
                // within 30 s, the timeout drops it.
                connect();
            } else {
                try {
                    // A cheap round trip shows the binder is alive before the task is handed over;
                    // any failure clears saver so the next cycle reconnects, and the task stays
                    // current and unsubmitted.
                    saver.transform("test");
                    synchronized (taskQueue) {
                        if (!currentTask.isSubmitted()) {
                            currentTask.submit(executor);
                        }
                    }
                } catch (Exception e) {
                    saver = null;
                    e.printStackTrace();
                } catch (Error error) {
                    saver = null;
                    error.printStackTrace();
                }
            }
        }
        Log.d("toolwiz-chckrun", "" + connectCount);
    }

    /**
     * Initializes BitmapEngine again with the stored application context.
     */
    public void initEngine() {
        BitmapEngine.init(context);
    }

    /**
     * Sends a probe call when connected; a failure is only logged, and saver is left as it is.
     */
    public void pingService() {
        if (saver != null) {
            try {
                saver.transform("test");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
