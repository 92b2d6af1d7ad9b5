package app.torlenia;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small stand-in for AsyncTask: onPreExecute() runs on the calling thread, doInBackground() on a
 * background thread, and onPostExecute() is posted to the main looper once the work is done.
 * Tasks run one after another, in the order they were started (as AsyncTask's default executor).
 */
public abstract class BackgroundTask {

    /**
     * A single daemon thread: tasks run strictly one at a time in start order, and the thread
     * never keeps the process alive.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BackgroundTask");
        thread.setDaemon(true);
        return thread;
    });

    protected void onPreExecute() {
    }

    protected abstract void doInBackground();

    protected void onPostExecute() {
    }

    public void execute() {
        // Runs synchronously before the task is queued.
        onPreExecute();
        executor.execute(() -> {
            doInBackground();
            // onPostExecute is posted only after doInBackground returns normally. An exception
            // there means it is never posted.
            new Handler(Looper.getMainLooper()).post(this::onPostExecute);
        });
    }
}
