/*
 * Keeps one process-wide list of recorded ProcessRequests so earlier processing steps can be
 * fetched by position and replayed. setCurrent stamps a type and index onto every request enqueued
 * after it. enqueue appends a request and returns the new size, which is that request's 1-based
 * position. All access to the list is synchronized on the list itself.
 */
package com.torrorex.photo.image.blend.adjust;

import android.content.Context;
import android.util.Log;

import com.torrorex.photo.image.OperationUtils.OperationType;
import com.torrorex.photo.image.OperationUtils.ScaleType;
import com.torrorex.photo.image.effect.FilterChain;

import java.util.ArrayList;
import java.util.List;

public class CommandQueue {

    private List<ProcessRequest> commands = new ArrayList<ProcessRequest>();

    private int index;

    private int type;

    private static CommandQueue instance = null;

    /**
     * The context is not used; the first call creates the single instance and later calls return
     * it.
     */
    public static synchronized CommandQueue getInstance(Context context) {
        if (instance == null) {
            instance = new CommandQueue();
        }
        return instance;
    }

    public void setCurrent(int type, int index) {
        this.index = index;
        this.type = type;
        Log.d("demo3", "log currentType:"+this.type+"|currentIndex:"+this.index);
    }

    public int enqueue(OperationType channel, int count, int[] pixels, float[] params, boolean requireSrc, boolean requireDest, boolean threeInputs, boolean requireAdjust, String adjustPath, ScaleType scaleType) {
        // Short form with no mask path and no resizer.
        return enqueue(channel, count, pixels, params, requireSrc, requireDest, threeInputs, null, requireAdjust, adjustPath, scaleType, null);
    }

    public int enqueue(OperationType channel, int count, int[] pixels, float[] params, boolean requireSrc, boolean requireDest, boolean threeInputs, String maskPath, boolean requireAdjust, String adjustPath, ScaleType scaleType, FilterChain resizer) {
        Log.d("toolwiz-appendlog", channel.name() + ":" + count);
        synchronized (commands){
            // The arguments map as follows: count becomes the request's index, and the queue's
            // current index becomes its threadIndex. requireAdjust and threeInputs are passed in
            // the opposite order to this method's parameters.
            ProcessRequest request = new ProcessRequest(channel, count, pixels, params, requireSrc, requireDest, requireAdjust, threeInputs, maskPath, type, index, adjustPath, scaleType, resizer);
            int size = commands.size();
            commands.add(request);
            Log.d("demo3", "cmd currentType:"+type+"|currentIndex:"+this.index);
            // Returns the new size, for example 1 for the first request, so get(result - 1)
            // fetches it.
            return size + 1;
        }

    }

    public int size() {
        synchronized (commands){
            return commands.size();
        }

    }

    public void clear() {
        if(commands != null){
            synchronized (commands){
                commands.clear();
                Log.d("demo3", "clean currentType:"+type+"|currentIndex:"+this.index);
            }
        }
    }

    public ProcessRequest get(int index) {
        synchronized (commands){
            // Out-of-range indexes, including any index on an empty list, return null rather than
            // throwing.
            if(index < 0 || index > commands.size() - 1){
                return null;
            }
            return commands.get(index);
        }

    }

    public ProcessRequest last() {
        synchronized (commands){
            if(commands.size() < 1){
                return null;
            }
            return commands.get(commands.size() - 1);
        }

    }
}
