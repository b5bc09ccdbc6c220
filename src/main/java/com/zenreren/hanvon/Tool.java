package com.zenreren.hanvon;

import com.hanvon.HWCloudManager;

import java.lang.reflect.Field;

/**
 * Reads a setting the Hanvon SDK keeps private (its key, its white list) from a HWCloudManager.
 */
public class Tool {

    /** The value of the named field of the manager's SDK class; "" when it has none. */
    public static String findFieldValueOfHWCloudManager(HWCloudManager manager, String fieldName) {
        for (Class<?> c = manager.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(manager);
                return value == null ? "" : value.toString();
            } catch (NoSuchFieldException e) {
                // look in the super class
            } catch (IllegalAccessException e) {
                return "";
            }
        }
        return "";
    }
}
