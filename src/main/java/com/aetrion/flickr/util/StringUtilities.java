/*
 * Joins array or collection items into one string with a separator, optionally wrapping each item
 * in double quotes. The array overloads convert through Arrays.asList, and every overload ends in
 * the Collection version with addQuotes.
 */
package com.aetrion.flickr.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class StringUtilities {
    private StringUtilities() {}

    public static String join(String[] st, String sep) {
        return join(st, sep, false);
    }

    public static String join(String[] st, String sep, boolean addQuotes) {
        return join(Arrays.asList(st), sep, addQuotes);
    }

    /**
     * The separator goes only between items: a, b with "," and quotes gives "a","b". An empty
     * collection gives "", and a null item appears as the text null.
     */
    public static String join(Collection collection, String seperator, boolean addQuotes) {
        StringBuffer sb = new StringBuffer();

        Iterator iter = collection.iterator();
        while (iter.hasNext()) {
            if (addQuotes) {
                sb.append("\""+iter.next()+"\"");
            } else {
                sb.append(iter.next());
            }
            // The check runs after next() has moved the iterator on, so no separator follows the
            // last item.
            if (iter.hasNext()) {
                sb.append(seperator);
            }
        }
        return sb.toString();
    }

    public static String join(Collection collection, String seperator) {
        return join(collection, seperator, false);
    }
}
