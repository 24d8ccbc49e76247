package com.cytavel.common.util;

import java.util.Collection;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static String toSafeString(String str) {
        return str == null ? "" : str;
    }

    public static String defaultIfBlank(String str, String defaultStr) {
        return str == null || str.trim().length() == 0 ? defaultStr : str;
    }
}
