package com.ralderex.cutandpast.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs work off the main thread, one job at a time, and reports back on the main thread.
 */
public class PhotorThread {
    private static PhotorThread instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Future<?>> running = new ArrayList<>();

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
        Future<?>[] self = new Future<?>[1];
        self[0] = executor.submit(() -> {
            try {
                background.doingBackground();
            } finally {
                mainHandler.post(() -> {
                    boolean cancelled;
                    synchronized (PhotorThread.this) {
                        cancelled = !running.remove(self[0]);
                    }
                    if (cancelled) {
                        background.onCancel();
                    } else {
                        background.onCompleted();
                    }
                });
            }
        });
        running.add(self[0]);
    }

    /**
     * Cancels every job not yet finished; each one then answers onCancel.
     */
    public synchronized void removeAllBackgroundThreads() {
        for (Future<?> future : running) {
            future.cancel(false);
        }
        running.clear();
    }

    public interface IBackground {
        void doingBackground();

        void onCompleted();

        void onCancel();
    }
}
