/*
 * Parsing and emptiness helpers: parseLong returns 0 for null or non-numeric text, so it cannot
 * tell "0" apart from bad input. isNotEmpty is true only for a non-null list with elements.
 */
package com.cytavel.moments.util;

import java.util.List;

public class ValueUtil {
    public static long parseLong(String str) {
        long num;
        try {
            num = Long.parseLong(str);
        } catch (Throwable tr) {
            num = 0;
        }
        return num;
    }

    public static boolean isNotEmpty(List list) {
        return (list != null && list.size() > 0);
    }
}
