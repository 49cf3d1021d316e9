/*
 * Holds one process-wide cached thread pool behind an eagerly created singleton; callers submit
 * background work to the executor it hands out.
 */
package com.brivomex.fashionshow.baselib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ExecutorUtil {
    private static final ExecutorUtil INSTANCE = new ExecutorUtil();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static ExecutorUtil getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return mExecutor;
    }
}
