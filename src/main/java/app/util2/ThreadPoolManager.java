/*
 * Runs submitted tasks on one lazily created, process-wide pool of fixed size whose threads are
 * named by NamedThreadFactory. getInstance creates the manager with double-checked locking, the
 * constructor builds the executor, and execute rebuilds it if the field has been cleared.
 */
package app.util2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    public static ThreadPoolManager instance;
    public ThreadPoolExecutor executor;
    // 线程池核心线程数
    public int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    // 线程池最大线程数
    public int maximumPoolSize = corePoolSize;
    /**
     * Keep-alive only governs threads beyond the core count; with the maximum equal to the core
     * count there are none.
     */
    public long keepAliveTime = 1L;
    public TimeUnit keepAliveUnit = TimeUnit.HOURS;

    public ThreadPoolManager() {
        initExecutor();
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化线程池
     */
    public final void initExecutor() {
        // The queue is unbounded, so once all core threads (processors × 2 + 1, e.g. 9 on four
        // cores) are busy, tasks wait in the queue instead of adding threads, and AbortPolicy
        // rejects only after shutdown.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                keepAliveTime, keepAliveUnit, new LinkedBlockingQueue<>(),
                new NamedThreadFactory(Thread.NORM_PRIORITY, "wl-pool-"),
                new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * 添加工作线程到线程池
     */
    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (executor == null) {
            initExecutor();
        }
        executor.execute(runnable);
    }

    /**
     * 一个ThreadFactory：线程工厂
     */
    public static class NamedThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;
        public final int priority;

        public NamedThreadFactory(int priority, String prefix) {
            this.priority = priority;
            group = Thread.currentThread().getThreadGroup();
            // poolNumber is shared by all factories, so each gets a distinct prefix, e.g.
            // "wl-pool-1-thread-", and its threads are named "wl-pool-1-thread-1",
            // "wl-pool-1-thread-2" and so on.
            namePrefix = prefix + poolNumber.getAndIncrement() + "-" + "thread" + "-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Stack size 0 means the platform default; new threads inherit daemon status from the
            // creating thread, so it is forced off here.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            // 设置线程的优先级
            t.setPriority(priority);
            return t;
        }
    }
}
