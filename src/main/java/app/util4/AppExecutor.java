/*
 * Provides one process-wide thread pool for background work and a Handler on the main looper for
 * reaching the UI thread. Both are created once in the constructor and reached through
 * getInstance.
 */
package app.util4;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppExecutor {
    public final ThreadPoolExecutor executor;
    public final Handler mainHandler;

    /**
     * Holder-class singleton: INSTANCE is built when this class is first initialized, which the
     * JVM does once and thread-safely on first access.
     */
    public static class SingletonHolder {
        public static final AppExecutor INSTANCE = new AppExecutor();

        public static AppExecutor getInstance() {
            return INSTANCE;
        }
    }

    public static AppExecutor getInstance() {
        return SingletonHolder.getInstance();
    }

    public AppExecutor() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        ThreadFactory backgroundPriorityThreadFactory = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // Only names the threads, counting from 1. Priority and daemon status are
                // inherited from the thread that creates them.
                return new Thread(r, "AsyncTask #" + threadNumber.getAndIncrement());
            }
        };

        int cores = Runtime.getRuntime().availableProcessors();
        // E.g. 8 cores gives min(7, 4) = 4 core threads, while 2 cores gives min(1, 4) = 1, which
        // is raised to 2.
        int corePoolSize = Math.max(2, Math.min(cores - 1, 4));
        int maxPoolSize = 2 * cores + 1;
        long keepAliveTime = 30;
        TimeUnit timeUnit = TimeUnit.SECONDS;

        // 使用 LinkedBlockingQueue 限制队列大小
        int queueSize = 128;
        // The pool adds threads beyond the core size only once these 128 slots are full. When the
        // queue is full and maxPoolSize threads are busy, execute throws
        // RejectedExecutionException.
        BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(queueSize);

        this.executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveTime,
                timeUnit,
                taskQueue, // 使用有界任务队列
                backgroundPriorityThreadFactory // 使用自定义线程工厂
        );

        executor.allowCoreThreadTimeOut(true);
    }


    public void runOnUiThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else mainHandler.post(runnable);
    }
}
