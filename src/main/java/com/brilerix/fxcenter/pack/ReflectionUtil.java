package com.brilerix.fxcenter.pack;

import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashSet;
import java.util.Set;

public final class ReflectionUtil {

    public static void collectInterfaces(Set<Class<?>> res, Class<?>[] interfaces) {
        for (Class<?> anInterface : interfaces) {
            res.add(anInterface);
            collectInterfaces(res, anInterface.getInterfaces());
        }
    }

    /**
     * @param cls
     * @return a set of all classes (superclasses and interfaces) assignable by the cls.
     */
    public static Set<Class<?>> getAllSupertypes(Class<?> cls) {
        Set<Class<?>> res = new HashSet<>();
        while (cls != null) {
            res.add(cls);
            collectInterfaces(res, cls.getInterfaces());
            cls = cls.getSuperclass();
        }
        return res;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 输出所有方法信息
     *
     * @param method (Method)
     */
    public static void printMethodInfo(Method method) {
        StringBuilder mstr = new StringBuilder();
        mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(method.getName()).append("\n");
        {
            mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Class<?>[] paras = method.getParameterTypes();
            for (Class<?> para : paras) {
                mstr.append(para.getName()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        {
            mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Type[] types = method.getGenericParameterTypes();
            for (Type t : types) {
                mstr.append(t.getClass()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        {
            mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            TypeVariable<Method>[] types = method.getTypeParameters();
            for (TypeVariable<Method> t : types) {
                mstr.append(t.getName()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        {
            mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Annotation[] ants = method.getDeclaredAnnotations();
            for (Annotation ant : ants) {
                mstr.append(ant).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        {
            mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Annotation[] ants = method.getAnnotations();
            for (Annotation ant : ants) {
                mstr.append(ant).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        {
            mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Class<?>[] pms = method.getExceptionTypes();
            for (Class<?> pm : pms) {
                mstr.append(pm.getName()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        mstr.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(method.getReturnType())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(method.getGenericReturnType())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(method.getDeclaringClass()).append("\n");


        System.out.println(mstr.toString());
    }
}
