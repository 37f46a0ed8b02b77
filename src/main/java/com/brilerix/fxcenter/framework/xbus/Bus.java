package com.brilerix.fxcenter.framework.xbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;
import com.brilerix.fxcenter.framework.xbus.scheduler.Scheduler;
import com.brilerix.fxcenter.pack.BusScheduler;
import com.brilerix.fxcenter.pack.ImmediateScheduler;
import com.brilerix.fxcenter.pack.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件总线：把事件投递给所有已注册对象中参数类型可接收该事件的 {@link BusReceiver} 方法
 */
public class Bus {
    public static final String TAG = "Bus";

    /**
     * 接收方法的执行线程：Sender 发送线程，Main 主线程，Thread 线程池
     */
    public enum EventMode {
        Sender, Main, Thread
    }

    public static class SingletonHolder {
        public static final Bus INSTANCE = new Bus();
    }

    public static Bus getDefault() {
        return SingletonHolder.INSTANCE;
    }

    public final List<Receiver> receivers = new CopyOnWriteArrayList<>();
    public final Scheduler senderScheduler = new ImmediateScheduler(this);
    public final Scheduler threadScheduler = new BusScheduler(this);
    public volatile boolean debug;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized void register(Object target) {
        for (Receiver receiver : receivers) {
            if (receiver.target == target) {
                return;
            }
        }
        List<String> signatures = new ArrayList<>();
        for (Class<?> cls = target.getClass(); !shouldSkipClass(cls); cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                BusReceiver annotation = method.getAnnotation(BusReceiver.class);
                if (annotation == null || method.isBridge() || Modifier.isStatic(method.getModifiers())
                        || method.getParameterTypes().length != 1) {
                    continue;
                }
                // 子类覆盖的方法只登记一次
                String signature = method.getName() + "(" + method.getParameterTypes()[0].getName() + ")";
                if (signatures.contains(signature)) {
                    continue;
                }
                signatures.add(signature);
                method.setAccessible(true);
                receivers.add(new Receiver(target, method, annotation.mode()));
            }
        }
        if (debug) {
            Log.v(TAG, "register " + target.getClass().getName() + " receivers=" + signatures);
        }
    }

    public synchronized void unregister(Object target) {
        for (Receiver receiver : receivers) {
            if (receiver.target == target) {
                receivers.remove(receiver);
            }
        }
        if (debug) {
            Log.v(TAG, "unregister " + target.getClass().getName());
        }
    }

    public void post(Object event) {
        Set<Class<?>> eventTypes = ReflectionUtil.getAllSupertypes(event.getClass());
        for (final Receiver receiver : receivers) {
            if (!eventTypes.contains(receiver.eventType)) {
                continue;
            }
            if (debug) {
                Log.v(TAG, "post " + event + " to " + receiver.target.getClass().getName() + "." + receiver.method.getName()
                        + " mode=" + receiver.mode);
            }
            Runnable emitter = receiver.emitter(event);
            if (receiver.mode == EventMode.Sender) {
                senderScheduler.post(emitter);
            } else if (receiver.mode == EventMode.Thread) {
                threadScheduler.post(emitter);
            } else if (ReflectionUtil.isMainThread()) {
                emitter.run();
            } else {
                new Handler(Looper.getMainLooper()).post(emitter);
            }
        }
    }

    public static boolean shouldSkipClass(Class<?> cls) {
        if (cls == null) {
            return true;
        }
        String name = cls.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    /**
     * 一个已注册对象上的一个接收方法
     */
    public static class Receiver {
        public final Object target;
        public final Method method;
        public final Class<?> eventType;
        public final EventMode mode;

        public Receiver(Object target, Method method, EventMode mode) {
            this.target = target;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            this.mode = mode;
        }

        public Runnable emitter(final Object event) {
            return new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(target, event);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
            };
        }
    }
}
