/*
 * Generic callback that receives a task's progress updates and its final result.
 */
package com.torrorex.photo.cleaner.state.manager;

public interface TaskCallback<Progress, Result> {

    public void onResult(Result result);

    public void onProgress(Progress progress);

}
