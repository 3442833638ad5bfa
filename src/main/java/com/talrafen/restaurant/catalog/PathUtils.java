/*
 * Joins catalog path segments with "|"; when the path is null or empty, the name alone is
 * returned.
 */
package com.talrafen.restaurant.catalog;

public class PathUtils {
    private static final String DELIM = "|";
    public static String appendToPath(String path, String name) {
        if(path == null || path.isEmpty()) {
            return name;
        } else {
            return path + DELIM + name;
        }
    }
}
