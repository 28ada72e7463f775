/*
 * AsyncTask that forwards each stage to a TaskListener: start before running, doInBackground on
 * the worker thread, and update and result on the UI thread. The input and the result share type
 * T. Without a listener every stage is skipped and the result is null.
 */
package com.dorbeno.stjia.manager;

import android.os.AsyncTask;

public class MyTask<T> extends AsyncTask<T, Integer, T> {

    private TaskListener taskListener;

    @Override
    protected void onPreExecute() {
        if (null != taskListener) {
            taskListener.start();
        }
    }

    @Override
    protected void onPostExecute(T t) {
        if (null != taskListener) {
            taskListener.result(t);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (null != taskListener) {
            taskListener.update(values[0]);
        }
    }

    @Override
    protected T doInBackground(T... params) {
        if (null != taskListener) {
            // Only the first argument is used, so execute needs at least one argument or this
            // throws ArrayIndexOutOfBoundsException.
            return (T) taskListener.doInBackground(params[0]);
        }
        return null;
    }

    public MyTask setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
        return this;
    }

    public interface TaskListener<T> {
        void start();

        void result(T result);

        void update(int progress);

        T doInBackground(T t);
    }

    /**
     * Lets listener code running in doInBackground report progress, which reaches update on the UI
     * thread.
     */
    public void updateProgress(int progress){
        publishProgress(progress);
    }

    public void cancle() {
        if (!isCancelled()) {
            cancel(true);
        }
    }
}
