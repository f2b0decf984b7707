/*
 * Reads and writes a named field by reflection, where a null instance means a static field.
 * getDeclaredField only finds fields declared on c itself, not inherited ones, and any failure
 * prints a stack trace, after which getValue returns null and setValue does nothing.
 */
package cn.brasavik.sdk.core.utils;

import java.lang.reflect.Field;

public class ReflectUtil {

    public static <T> T getValue(Class c, String filedName) {
        return getValue(c, filedName,null);
    }

    public static void setValue(Class c, String filedName, Object value) {
        setValue(c, filedName, null, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Class c, String filedName, Object instance) {
        try {
            Field field = c.getDeclaredField(filedName);
            field.setAccessible(true);
            // The cast is unchecked, so a wrong T only shows as a ClassCastException where the
            // caller uses the result.
            return (T) field.get(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setValue(Class c, String filedName, Object instance, Object value) {
        try {
            Field field = c.getDeclaredField(filedName);
            field.setAccessible(true);
            field.set(instance, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
