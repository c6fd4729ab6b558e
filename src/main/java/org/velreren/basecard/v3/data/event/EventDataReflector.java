/*
 * Lazily caches, for the whole process, one Event.Data class and a map from name to field of its
 * declared fields, each made accessible for reflective reads and writes. Both getters use
 * double-checked locking on the class object, and volatile fields make the published values
 * visible to other threads.
 */
package org.velreren.basecard.v3.data.event;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Caches the class of Event.Data and its declared fields for reflective access.
 */
public final class EventDataReflector {
    public volatile static Class<?> dataClass;
    public volatile static HashMap<String, Field> fieldCache;

    public static Class<?> getDataClass(Event.Data data) throws Exception{
        // The first data passed wins; later calls with a different subclass still get that first
        // class. A null data throws inside the try, and the error is rethrown as a plain Exception
        // carrying its message.
        if (dataClass == null) {
            synchronized (EventDataReflector.class) {
                if (dataClass == null) {
                    try {
                        dataClass = data.getClass();
                    } catch (Exception e) {
                        e.getMessage();
                        throw new Exception(e.getMessage());
                    }
                }
            }
        }
        return dataClass;
    }

    public static HashMap<String, Field> getFieldCache(Class dataClass) throws Exception{
        // The argument matters only while the map is null or empty. After one scan that finds
        // fields, every class passed gets the same map. A class with no declared fields is scanned
        // again on each call.
        if (fieldCache == null || fieldCache.size() == 0) {
            synchronized (EventDataReflector.class) {
                if (fieldCache == null || fieldCache.size() == 0) {
                    // With a null class nothing is scanned, and the existing map, possibly null,
                    // is returned.
                    if (dataClass != null) {
                        if (fieldCache == null) {
                            fieldCache = new HashMap<>();
                        }
                        // Covers this class's own fields, private ones included, but not inherited
                        // fields.
                        Field fields[] = dataClass.getDeclaredFields();
                        for (Field field : fields) {
                            if (field == null) {
                                continue;
                            }
                            field.setAccessible(true);
                            fieldCache.put(field.getName(), field);
                        }
                    }
                }
            }
        }
        return fieldCache;
    }
}
