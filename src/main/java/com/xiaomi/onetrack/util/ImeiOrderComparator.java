package com.xiaomi.onetrack.util;

import java.util.Comparator;

/** Orders device ids stably: shorter first, then by text. */
public class ImeiOrderComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        if (a.length() != b.length()) {
            return a.length() - b.length();
        }
        return a.compareTo(b);
    }
}
