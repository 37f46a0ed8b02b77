package com.fenterex;

public class PaymentManager {

    // 静态变量，用于存储PaymentManager的单例实例
    private static PaymentManager instance;

    // 得到当前类的单例对象
    public static PaymentManager getInstance() {
        // 第一次调用时，instance为null
        return instance == null ? createInstance() : instance;
    }

    // 根据需要延迟加载单例，并保证线程安全性
    private static PaymentManager createInstance() {
        // 使用双重检查锁定来创建单例
        // 第一次调用时，上锁
        synchronized (PaymentManager.class) {
            if (instance == null) {
                // 初始化单例实例
                instance = new PaymentManager();
            }
        }
        // 返回单例实例
        return instance;
    }
}
