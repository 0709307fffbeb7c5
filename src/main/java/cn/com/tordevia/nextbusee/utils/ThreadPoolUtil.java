/*
 * Lazily builds one cached thread pool that the whole app shares. Double-checked locking on a
 * volatile field means only one pool is created, even if several threads make the first call at
 * once.
 */
package cn.com.tordevia.nextbusee.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局共用的线程池（后台任务：视频解码、地图数据处理等）。
 */
public class ThreadPoolUtil {

    private static volatile ExecutorService threadPool;

    private ThreadPoolUtil() {
    }

    public static ExecutorService getThreadPool() {
        if (threadPool == null) {
            synchronized (ThreadPoolUtil.class) {
                if (threadPool == null) {
                    final AtomicInteger count = new AtomicInteger(1);
                    // A cached pool creates threads as tasks need them and reuses idle ones, with
                    // no upper bound on the number of threads.
                    threadPool = Executors.newCachedThreadPool(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            // Threads get numbered names so they are easy to spot, and they are
                            // daemon threads, so they do not keep the JVM alive.
                            Thread thread = new Thread(r, "nextbus-pool-" + count.getAndIncrement());
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return threadPool;
    }
}
