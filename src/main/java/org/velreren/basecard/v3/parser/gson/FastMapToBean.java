/*
 * Builds an instance of a given class from a string-keyed map by reflection, matching each map key
 * to a field through a per-class lookup of field names plus SerializedName values and alternates,
 * gathered across the class hierarchy. Scalar values are converted with convertValue, while nested
 * maps become copied maps, recursively built beans, or Gson round-trips, and lists and other
 * values go through Gson using the field's generic type. Converted values are written back into
 * the input map, so callers must pass a mutable map. Any failure is reported and ends the loop,
 * returning the partly filled object, or null if construction failed.
 */
package org.velreren.basecard.v3.parser.gson;

import card.exception.CardExceptionLogger;

import com.google.gson.annotations.SerializedName;

import security.fingerprint.FingerPrintSp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FastMapToBean {
    /**
     * Shared across calls and keyed by class; getFieldMap fills it on first use of a class and
     * entries are never removed.
     */
    public static final HashMap<Class, Map<String, Field>> fieldCache = new HashMap<>();

    /**
     * Requires classOfT to have an accessible no-arg constructor, since newInstance is used.
     */
    public static Object fromMap(Map map, Class classOfT) {
        Object tResult = null;
        try {
            tResult = classOfT.newInstance();
            Map<String, Field> fieldMap = getFieldMap(classOfT);
            for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                String entryKey = entry.getKey();
                // Keys with no matching field and entries with null values are skipped, so those
                // fields keep their defaults.
                Field field = fieldMap.get(entryKey);
                Object entryValue = entry.getValue();
                if (field != null && entryValue != null) {
                    field.setAccessible(true);
                    Class<?> fieldType = field.getType();
                    Object value = null;
                    // Strings are converted and set without being written back; for a field type
                    // convertValue does not cover, null is set.
                    if (entryValue instanceof String) {
                        value = convertValue(fieldType, entryValue);
                        field.set(tResult, value);
                        continue;
                    } else if (isSimpleValue(entryValue)) {
                        value = convertValue(fieldType, entryValue);
                        field.set(tResult, value);
                        // Replacing the value of an existing key is not a structural change, so
                        // the ongoing entrySet iteration is not invalidated.
                        map.put(entryKey, value);
                        continue;
                    } else if (entryValue instanceof Map && Map.class.isAssignableFrom(fieldType)) {
                        // A map holding only scalars and nested scalar maps is copied into a new
                        // instance of the field type, which must be a concrete map class with a
                        // no-arg constructor.
                        if (isSimpleMap((Map<String, Object>) entryValue)) {
                            value = fieldType.newInstance();
                            ((Map) value).putAll((Map) entryValue);
                        } else {
                            value = GsonParser.instance.parse(GsonParser.instance.gson.toJson(entryValue), field.getGenericType());
                        }
                    } else if (entryValue instanceof Map && !Map.class.isAssignableFrom(fieldType)) {
                        // A map for a non-map field is turned into a bean of the field's type
                        // recursively, reusing the same field cache.
                        value = fromMap((Map) entryValue, fieldType);
                    } else if (entryValue instanceof List && List.class.isAssignableFrom(fieldType)) {
                        value = GsonParser.instance.parse(GsonParser.instance.gson.toJson(entryValue), field.getGenericType());
                    } else {
                        value = GsonParser.instance.parse(GsonParser.instance.gson.toJson(entryValue), field.getGenericType());
                    }
                    // A null result leaves the field unset; a result that differs by identity,
                    // such as a copied map, replaces the map entry.
                    if (value != null) {
                        field.set(tResult, value);
                        if (value != entryValue) {
                            map.put(entryKey, value);
                        }
                    }
                }
            }
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | OutOfMemoryError e) {
            CardExceptionLogger.reportMessage("fast map to bean解析失败", e);
        } catch (NoSuchMethodError e2) {
            CardExceptionLogger.reportMessage("fast map to bean解析失败", e2);
        } catch (NoClassDefFoundError e3) {
            CardExceptionLogger.reportMessage("fast map to bean解析失败", e3);
        } catch (Exception e4) {
            CardExceptionLogger.reportMessage("fast map to bean解析失败", e4);
        } catch (Throwable e4) {
            CardExceptionLogger.reportMessage("fast map to bean解析失败", e4);
        }
        return tResult;
    }

    /**
     * Later puts win, and superclass fields are added after subclass fields, so a superclass field
     * sharing a key with a subclass field takes the key. A null class yields an empty map cached
     * under the null key.
     */
    public static <T> Map<String, Field> getFieldMap(Class<T> cls) {
        Map<String, Field> map = fieldCache.get(cls);
        if (map != null) {
            return map;
        }
        Field[] declaredFields;
        if (cls == null) {
            declaredFields = new Field[0];
        } else {
            // Fields of the class and all of its superclasses
            ArrayList<Field> arrayList = new ArrayList<>();
            Class<?> current = cls;
            while (current != null) {
                arrayList.addAll(new ArrayList(Arrays.asList(current.getDeclaredFields())));
                current = current.getSuperclass();
            }
            declaredFields = new Field[arrayList.size()];
            arrayList.toArray(declaredFields);
        }
        map = new HashMap<>(declaredFields.length);
        for (Field field : declaredFields) {
            field.setAccessible(true);
            SerializedName serializedName = (SerializedName) field.getAnnotation(SerializedName.class);
            if (serializedName != null) {
                map.put(serializedName.value(), field);
                String[] alternates = serializedName.alternate();
                int size = alternates.length;
                for (int index = 0; index < size; index++) {
                    map.put(alternates[index], field);
                }
            }
            // The plain field name is always mapped as well, after any annotated names, so both
            // spellings resolve to the field.
            map.put(field.getName(), field);
        }
        fieldCache.put(cls, map);
        return map;
    }

    /**
     * Covers String, long, int, boolean, float and double, primitive or boxed; any other target
     * type gives null.
     */
    public static Object convertValue(Class<?> clazz, Object obj) {
        if (clazz == String.class) {
            // Numbers bound for a String field are rendered through FingerPrintSp.toLong rather
            // than their own toString.
            if (isNumber(obj)) return String.valueOf(FingerPrintSp.toLong(obj));
            return String.valueOf(obj);
        }
        if (clazz == long.class || clazz == Long.class) {
            return FingerPrintSp.toLong(obj);
        }
        if (clazz == int.class || clazz == Integer.class) {
            return FingerPrintSp.toInt(0, obj);
        }
        if (clazz == boolean.class || clazz == Boolean.class) {
            if (obj instanceof Boolean) {
                return  obj;
            }
            // parseBoolean is true only for "true" in any case, so "1" or "yes" give false.
            return Boolean.parseBoolean(String.valueOf(obj));
        }
        if (clazz == float.class || clazz == Float.class) {
            // Unmatched source types and unparsable strings leave 0, e.g. "abc" gives 0.0f.
            float f = 0;
            try {
                if (obj instanceof String) {
                    f = Double.valueOf(String.valueOf(obj)).floatValue();
                } else if (obj instanceof Integer) {
                    f = ((Integer) obj).intValue();
                } else if (obj instanceof Double) {
                    f = ((Double) obj).floatValue();
                } else if (obj instanceof Float) {
                    f = ((Float) obj).floatValue();
                } else if (obj instanceof Long) {
                    f = ((Long) obj).floatValue();
                }
            } catch (NumberFormatException e) {
            } catch (ClassCastException e2) {
            } catch (NullPointerException e3) {
            }
            return f;
        }
        if (clazz == double.class || clazz == Double.class) {
            double d = 0;
            try {
                if (obj != null) {
                    if (obj instanceof String) {
                        d = Double.valueOf(String.valueOf(obj)).doubleValue();
                    } else if (obj instanceof Integer) {
                        d = ((Integer) obj).doubleValue();
                    } else if (obj instanceof Double) {
                        d = ((Double) obj).doubleValue();
                    } else if (obj instanceof Float) {
                        d = ((Float) obj).doubleValue();
                    } else if (obj instanceof Long) {
                        d = ((Long) obj).doubleValue();
                    }
                }
            } catch (NumberFormatException e5) {
            } catch (ClassCastException e6) {
            } catch (NullPointerException e7) {
            }
            return d;
        }
        return null;
    }

    /**
     * Compares exact classes, so other Number types such as Short or BigDecimal do not count; obj
     * must be non-null.
     */
    public static boolean isNumber(Object obj) {
        Class<?> cls = obj.getClass();
        if (cls == double.class || cls == Double.class || cls == long.class || cls == Long.class || cls == int.class || cls == Integer.class || cls == float.class || cls == Float.class) {
            return true;
        }
        return false;
    }

    /**
     * An empty map is simple, and null values count as simple through isSimpleValue.
     */
    public static boolean isSimpleMap(Map<String, Object> map) {
        for (String key : map.keySet()) {
            Object value = map.get(key);
            if (value instanceof Map) {
                if (!isSimpleMap((Map<String, Object>) value)) {
                    return false;
                }
            } else if (!isSimpleValue(value)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSimpleValue(Object obj) {
        if (obj == null) return true;
        Class<?> cls = obj.getClass();
        return cls == String.class || cls == double.class || cls == Double.class || cls == long.class || cls == Long.class || cls == int.class || cls == Integer.class ||
                cls == boolean.class || cls == Boolean.class || cls == float.class || cls == Float.class;
    }

}
