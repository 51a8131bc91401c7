/*
 * Emptiness check that treats null as empty, so callers need no separate null test before they
 * read size or iterate.
 */
package com.dorvevex.xjy.util;

import java.util.Collection;

/**
 * 集合工具。
 */
public class CollectionUtils {

    /** null 或没有元素 */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
