/*
 * Runs request work as an AsyncTask that yields an HttpResult and must be started through
 * executeCompat. executeCompat marks the task as started and, when AsyncTask exposes
 * executeOnExecutor, calls it by reflection with a shared executor; otherwise it falls back to
 * execute(). The shared executor is AsyncTask's own THREAD_POOL_EXECUTOR when that field can be
 * read, else a private pool built once. onPostExecute hands each result to onResultDelivered, the
 * hook subclasses override.
 */
package com.fenterex;

import android.os.AsyncTask;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseRequestTask extends AsyncTask<String, Integer, HttpResult> {
    
    private static final ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(0);
            @Override
            public final Thread newThread(final Runnable r) {
                return new Thread(r, "TASK_THREAD #" + this.mCount.incrementAndGet());
            }
    };
    
    /**
     * Holds at most 10 waiting tasks for the fallback pool; with 5 core threads, the pool adds
     * threads toward 128 only once this queue is full.
     */
    private static final BlockingQueue<Runnable> poolQueue = new LinkedBlockingQueue<Runnable>(10);
    private static final Object executorLock = new Object();
    /**
     * Built lazily in getExecutor and then shared by every task.
     */
    private static volatile Executor executor;
    
    /**
     * Set only by executeCompat; onPreExecute rejects a task started any other way.
     */
    private boolean executed = false;

    private static Method executeOnExecutorMethod;
    
    // Resolve AsyncTask.executeOnExecutor(Executor, Params...) by reflection.
    static {
        Method[] methods = AsyncTask.class.getMethods();
        for (Method method : methods) {
            if ("executeOnExecutor".equals(method.getName())) {
                Class[] classes = method.getParameterTypes();
                // Matches the two-parameter overload whose second argument is the varargs Params
                // array.
                if (classes.length == 2 && classes[0] == Executor.class && classes[1].isArray()) {
                    executeOnExecutorMethod = method;
                    break;
                }
            }
        }
    }
    
    public final BaseRequestTask executeCompat() {
        
        executed = true;
        try {
            if (executeOnExecutorMethod != null) {
                // The trailing null is passed as the Params array itself, so doInBackground
                // receives a null array.
                executeOnExecutorMethod.invoke(this, getExecutor(), null);
                return this;
            }
        } catch (InvocationTargetException e) {
            
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        
        // Reached when the method was not found or the reflective call threw; execute() then uses
        // AsyncTask's default executor.
        execute();
        return this;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d("AsyncTaskCompat", "onPreExecute");
        
        // Calling execute() directly leaves the flag false, so the task fails here on the calling
        // thread before any background work starts.
        if (!executed) {
            throw new RuntimeException("please use asyncExcute() instead of execute()");
        }
    }
    
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Log.d("AsyncTaskCompat", "onProgressUpdate");
    }
    
    @Override
    protected void onPostExecute(HttpResult result) {
        onResultDelivered(result);
    }
    
    /**
     * The default only logs, so a subclass that overrides it receives each result delivered to
     * onPostExecute.
     */
    protected void onResultDelivered(HttpResult result) {
        super.onPostExecute(result);
        Log.d("AsyncTaskCompat", "onPostExecute");
    }
    
    private static Executor getExecutor() {
        synchronized (executorLock) {
            // Checked inside the lock so concurrent first calls create at most one pool.
            if (executor == null) {
                Executor original = getThreadPoolExecutor();
                
                executor = original == null ? new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, poolQueue,
                                                                     threadFactory) : original;
            }
        }
        return executor;
    }
    
    /**
     * Reads the public static AsyncTask.THREAD_POOL_EXECUTOR. It returns null if the field is
     * absent, unreadable, null or not an Executor, which makes getExecutor build its own pool.
     */
    private static Executor getThreadPoolExecutor() {
        final Field threadPoolExecutor;
        try {
            threadPoolExecutor = AsyncTask.class.getField("THREAD_POOL_EXECUTOR");
        } catch (NoSuchFieldException e) {
            return null;
        }
        
        final Object maybeExecutor;
        try {
            maybeExecutor = threadPoolExecutor.get(null);
        } catch (IllegalAccessException e) {
            return null;
        }
        if (maybeExecutor == null) { return null; }
        
        if (maybeExecutor instanceof Executor) {
            return (Executor) maybeExecutor;
        } else {
            
            return null;
        }
    }
    
}
