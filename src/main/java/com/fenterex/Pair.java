package com.fenterex;

/* 泛型类，表示一对类型为A和B的对象 */
final class Pair<A, B> {
    final A first;
    private final B second;

    /* 构造函数，初始化Pair对象的first和second */
    Pair(A a, B b) {
        this.first = a;
        this.second = b;
    }

    /* 重写了equals方法，判断两个Pair对象是否相等 */
    @Override
    public final boolean equals(Object obj2) {
        /* 判断是否为同一个对象 */
        if (this == obj2) {
            return true;
        }

        /* 判断obj2是否为null */
        if (obj2 == null) {
            return false;
        }

        /* 判断obj2的类型是否与当前对象相同 */
        if (getClass() != obj2.getClass()) {
            return false;
        }

        /* 将obj2强制转换为Pair类型 */
        Pair pair = (Pair) obj2;

        /* 判断first是否相等 */
        if (this.first == null) {
            if (pair.first != null) {
                return false;
            }
        } else if (!this.first.equals(pair.first)) {
            return false;
        }

        /* 判断second是否相等 */
        return this.second == null ? pair.second == null : this.second.equals(pair.second);
    }

    /* 重写了hashCode方法，生成Pair对象的哈希码 */
    @Override
    public final int hashCode() {
        /* 计算 first 的哈希值 */
        int firstHash = (this.first == null ? 0 : this.first.hashCode());

        /* 返回计算后的哈希值 */
        return ((firstHash + 31) * 31) + (this.second == null ? 0 : this.second.hashCode());
    }
}
