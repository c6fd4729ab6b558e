package com.velreren.baselib.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads and writes fields and calls methods of one object by name, private ones and those of
 * its super classes included. A name that is not found, or an access that fails, throws
 * IllegalStateException.
 */
public final class ReflectionUtils {
    public final Object target;

    public ReflectionUtils(Object target) {
        this.target = target;
    }

    private Field findField(String name) throws NoSuchFieldException {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // looks in the super class next
            }
        }
        throw new NoSuchFieldException(name + " in " + target.getClass().getName());
    }

    public Object getFieldValue(String name) {
        try {
            return findField(name).get(target);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setFieldValue(String name, Object value) {
        try {
            findField(name).set(target, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls the first method of that name that takes as many parameters as args holds, looking
     * from the object's class up; returns its result.
     */
    public Object invokeMethod(String name, Object[] args) {
        Object[] params = args == null ? new Object[0] : args;
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == params.length) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, params);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException(new NoSuchMethodException(name + " in " + target.getClass().getName()));
    }
}
