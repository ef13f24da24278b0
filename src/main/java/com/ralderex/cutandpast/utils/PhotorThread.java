package com.ralderex.cutandpast.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, one job at a time, and reports back on the main thread.
 */
public class PhotorThread {
    private static PhotorThread instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Job> jobs = new ArrayList<>();

    public static synchronized PhotorThread getInstance() {
        if (instance == null) {
            instance = new PhotorThread();
        }
        return instance;
    }

    /**
     * doingBackground runs on the worker; onCompleted follows on the main thread, or onCancel when
     * the job was removed first.
     */
    public synchronized void runBackground(IBackground background) {
        Job job = new Job(background);
        jobs.add(job);
        executor.execute(job);
    }

    /**
     * Every job not yet finished answers onCancel; one that has not started does not run.
     */
    public synchronized void removeAllBackgroundThreads() {
        for (Job job : jobs) {
            job.cancelled = true;
        }
        jobs.clear();
    }

    public interface IBackground {
        void doingBackground();

        void onCompleted();

        void onCancel();
    }

    private class Job implements Runnable {
        private final IBackground background;
        private volatile boolean cancelled;

        Job(IBackground background) {
            this.background = background;
        }

        @Override
        public void run() {
            try {
                if (!cancelled) {
                    background.doingBackground();
                }
            } finally {
                synchronized (PhotorThread.this) {
                    jobs.remove(this);
                }
                mainHandler.post(() -> {
                    if (cancelled) {
                        background.onCancel();
                    } else {
                        background.onCompleted();
                    }
                });
            }
        }
    }
}
