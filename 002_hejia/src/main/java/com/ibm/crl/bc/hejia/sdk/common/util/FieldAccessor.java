/*
 * Builds a map, once per class, from each queryable field name to its public no-argument getter,
 * then reads that field of any instance as a string through the map. createFieldAccessor scans the
 * declared fields and keeps those that canBeQueried accepts. It looks up each getter by the name
 * makeGetterName forms. getValue invokes the stored getter and wraps any failure, or an unknown
 * field name, in a BlockchainException.
 */
package com.ibm.crl.bc.hejia.sdk.common.util;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class FieldAccessor {
    /**
     * Keyed by field name and holds only the fields that passed canBeQueried, so any other name
     * fails in getValue.
     */
    protected final Map<String, Method> getters;

    FieldAccessor(Map<String, Method> getters) {
        this.getters = getters;
    }

    public String getValue(Object obj, String fieldName) throws BlockchainException {
        if (getters.containsKey(fieldName)) {
            Method getter = getters.get(fieldName);
            try {
                // String.valueOf turns a null result into the text "null" and an enum into its
                // toString, so an int field holding 5 reads as "5".
                return String.valueOf(getter.invoke(obj));
            } catch (Exception cause) {
                cause.printStackTrace();
                throw new BlockchainException(ErrorCode.SERVER_ERROR, "Failed to get value for field" + fieldName, cause);
            }
        } else {
            throw new BlockchainException(ErrorCode.SERVER_ERROR, "Cannot find getter for field " + fieldName);
        }
    }

    /**
     * Only fields declared on targetClass itself are scanned, not inherited ones, while getMethod
     * also finds inherited public getters. One queryable field without a public getter aborts the
     * whole build.
     */
    public static FieldAccessor createFieldAccessor(Class<?> targetClass) throws BlockchainException {
        Field[] fields = targetClass.getDeclaredFields();
        Map<String, Method> getters = new HashMap<>();
        for (Field field : fields) {
            if (!canBeQueried(field))
                continue;

            String fieldName = field.getName();
            String getterName = makeGetterName(fieldName);
            Method getter;
            try {
                getter = targetClass.getMethod(getterName);
            } catch (Exception cause) {
                cause.printStackTrace();
                throw new BlockchainException(ErrorCode.SERVER_ERROR, "Failed to get field accessor " + fieldName + " from class " + targetClass.getName(), cause);
            }
            getters.put(fieldName, getter);
        }

        return new FieldAccessor(getters);
    }

    /**
     * Only non-static fields of String, int, long and enum types with at least one constant
     * qualify. Others, such as boolean or Integer, are skipped and can't be queried.
     */
    protected static boolean canBeQueried(Field f) {
        if (Modifier.isStatic(f.getModifiers()))
            return false;
        Class<?> type = f.getType();
        return type.equals(String.class) || type.equals(int.class) || type.equals(long.class)
            || (type.getEnumConstants() != null && type.getEnumConstants().length > 0);
    }

    /**
     * Capitalises only the first letter, so field "status" maps to "getStatus"; "is" getters are
     * never looked for.
     */
    protected static String makeGetterName(String fieldName) {
        String firstChar = fieldName.substring(0, 1).toUpperCase();
        return "get" + firstChar + fieldName.substring(1);
    }
}
