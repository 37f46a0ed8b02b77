package com.brilerix.fxcenter.framework.utils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reflection helper: finds constructors and methods by the types of the given arguments
 * (primitive parameters accept their boxed arguments, a null argument fits any object parameter).
 */
public class ReflectUtils {

    private final Class<?> type;
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) {
        try {
            return reflect(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static ReflectUtils reflect(Class<?> clazz) {
        return new ReflectUtils(clazz, clazz);
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object == null ? Object.class : object.getClass(), object);
    }

    public ReflectUtils newInstance(Object... args) {
        Class<?>[] types = getArgsType(args);
        Constructor<?> constructor = (Constructor<?>) findBest(Arrays.asList(type.getDeclaredConstructors()), null, types);
        try {
            return reflect(accessible(constructor).newInstance(args));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public ReflectUtils method(String name, Object... args) {
        Class<?>[] types = getArgsType(args);
        List<Method> methods = new ArrayList<>(Arrays.asList(type.getMethods()));
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            methods.addAll(Arrays.asList(t.getDeclaredMethods()));
        }
        Method method = (Method) findBest(methods, name, types);
        try {
            Object result = accessible(method).invoke(object, args);
            return method.getReturnType() == void.class ? this : reflect(result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    /** An exact signature wins; otherwise the first one the arguments fit. */
    private AccessibleObject findBest(List<? extends AccessibleObject> candidates, String name, Class<?>[] types) {
        AccessibleObject similar = null;
        for (AccessibleObject candidate : candidates) {
            Class<?>[] params;
            if (candidate instanceof Method) {
                if (!((Method) candidate).getName().equals(name)) continue;
                params = ((Method) candidate).getParameterTypes();
            } else {
                params = ((Constructor<?>) candidate).getParameterTypes();
            }
            if (Arrays.equals(params, types)) return candidate;
            if (similar == null && isSimilarSignature(params, types)) similar = candidate;
        }
        if (similar == null) {
            throw new RuntimeException("No " + (name == null ? "constructor" : "method " + name)
                    + " of " + type.getName() + " takes " + Arrays.toString(types));
        }
        return similar;
    }

    private static boolean isSimilarSignature(Class<?>[] params, Class<?>[] types) {
        if (params.length != types.length) return false;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null ? params[i].isPrimitive() : !wrapper(params[i]).isAssignableFrom(types[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?>[] getArgsType(Object... args) {
        Class<?>[] result = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            result[i] = args[i] == null ? null : args[i].getClass();
        }
        return result;
    }

    private static <T extends AccessibleObject> T accessible(T accessible) {
        accessible.setAccessible(true);
        return accessible;
    }

    private static Class<?> wrapper(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
