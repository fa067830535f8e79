/*
 * Reads object internals through reflection for debugging. getFieldContent returns one declared
 * field's value, even a private one, and reflect logs every declared method and field value of an
 * object.
 */
package com.elmerel.zensanex.dvd.app3.util.data;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Hacker {
	private static Logger _LOG = LoggerFactory.getLogger(Hacker.class);

	public static Object getFieldContent(Object obj, String fieldName) {
		return getFieldContent(obj, fieldName, false);
	}

	public static Object getFieldContent(Object obj, String fieldName,
			boolean getSuper) {
		try {
			Class secretClass = obj.getClass();
			if (getSuper) {
				secretClass = secretClass.getSuperclass();
			}
			// getDeclaredField searches one class only: the runtime class or, with getSuper, its
			// direct superclass. Any failure returns null, which callers cannot tell apart from a
			// field holding null.
			Field field = secretClass.getDeclaredField(fieldName);
			field.setAccessible(true);
			return field.get(obj);
		} catch (Exception e) {
			return null;
		}
	}

	public static void reflect(Object obj) {
		try {
			Class secretClass = obj.getClass();
			// Access all the methods
			Method[] methods = secretClass.getDeclaredMethods();
			for (Method method : methods) {
				_LOG.info("Method Name: " + method.getName());
				_LOG.info("Return type: " + method.getReturnType());
			}
			Field[] fields = secretClass.getDeclaredFields();
			_LOG.info("Access all the fields");
			for (Field field : fields) {
				_LOG.info("Field Name: " + field.getName());
				field.setAccessible(true);
				// An exception on one field ends the loop, so the later fields are not logged.
				_LOG.info(field.get(obj) + "\n");
			}
		} catch (Exception e) {
			_LOG.error("error", e);
		}

	}
}
