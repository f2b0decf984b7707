// Stand-in for the YD SaaS ad SDK (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package com.yd.saas.common.util;

import java.lang.reflect.Field;

public class ReflectUtils {
    // Follows the named fields one after another (declared in the class or a superclass); null when
    // one is missing.
    public static Object getFieldRecursionValue(Object target, String... names) {
        Object current = target;
        for (String name : names) {
            if (current == null) {
                return null;
            }
            Field field = null;
            for (Class<?> c = current.getClass(); c != null && field == null; c = c.getSuperclass()) {
                try {
                    field = c.getDeclaredField(name);
                } catch (NoSuchFieldException ignored) {
                }
            }
            if (field == null) {
                return null;
            }
            try {
                field.setAccessible(true);
                current = field.get(current);
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return current;
    }
}
