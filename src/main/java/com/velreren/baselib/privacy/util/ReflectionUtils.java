/*
 * Wraps an object or a class and reads a named field by reflection, reaching non-public and
 * inherited fields. The Class constructor targets the class itself and sets staticAccess, for
 * static fields; the Object constructor targets an instance. Failures surface as ReflectException,
 * and equals, hashCode and toString delegate to the wrapped object.
 */
package com.velreren.baselib.privacy.util;

import androidx.annotation.RestrictTo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A simple reflection API.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ReflectionUtils {

	public final Object object;
	public final Class<?> type;
	public final boolean staticAccess;

	public static class ReflectException extends RuntimeException {
		private static final long serialVersionUID = 858774075258496016L;

		public ReflectException(String message) {
			super(message);
		}

		public ReflectException(String message, Throwable cause) {
			super(message, cause);
		}

		public ReflectException(Throwable cause) {
			super(cause);
		}
	}

	public ReflectionUtils(Object object) {
		this.object = object;
		// type is null when the wrapped object is null.
		this.type = object != null ? object.getClass() : null;
		this.staticAccess = false;
	}

	public ReflectionUtils(Class<?> type) {
		// object holds the class itself, which Field.get ignores when the field is static.
		this.object = type;
		this.type = type;
		this.staticAccess = true;
	}

	/**
	 * Reads a field, searching public fields first, then declared fields up the class hierarchy.
	 */
	@SuppressWarnings("unchecked")
	public final <T> T get(String name) throws ReflectException {
		try {
			Class cls = (Class) this.type;
			Object obj = this.object;
			if (cls == null) {
				cls = staticAccess ? (Class<?>) obj : obj.getClass();
			}
			Field field;
			try {
				// getField finds public fields, including inherited ones. Otherwise the loop
				// checks the declared fields of each class up to Object, so private fields of
				// superclasses are found as well.
				field = cls.getField(name);
				makeAccessible(field);
			} catch (NoSuchFieldException e1) {
				do {
					try {
						field = cls.getDeclaredField(name);
						makeAccessible(field);
						break;
					} catch (NoSuchFieldException e) {
						cls = cls.getSuperclass();
						if (null == cls) {
							// When the superclass chain runs out, the first NoSuchFieldException
							// is reported, and the outer catch wraps it once more.
							throw new ReflectException(e1);
						}
					}
				} while (true);
			}

			Object value = field.get(obj);
			new ReflectionUtils(value);
			// This cast is unchecked, so a wrong T fails with ClassCastException at the caller's
			// assignment rather than here.
			return (T) value;
		} catch (Exception e) {
			throw new ReflectException(e);
		}
	}

	public static void makeAccessible(Field field) {
		// Making the field accessible lets Field.get read private and protected fields.
		if (!field.isAccessible()) {
			field.setAccessible(true);
		}

		if (Modifier.isPublic(field.getModifiers())) {
			Modifier.isPublic(field.getDeclaringClass().getModifiers());
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof ReflectionUtils) {
			Object that = ((ReflectionUtils) obj).object;
			return this.object.equals(that);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return this.object.hashCode();
	}

	@Override
	public final String toString() {
		return this.object.toString();
	}
}
