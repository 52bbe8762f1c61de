package garteto.log;

/**
 * Builds short identity summaries of objects for logging.
 */
public class ObjectFormatter {

    /**
     * Appends a short summary of the object: its class name without the
     * package, an opening brace, and its system identity hash code in hex.
     * Appends "null" for a null object.
     *
     * @param obj The object.
     * @param builder Buffer to append formatting to.
     */

    public static void appendObjectSummary(Object obj, StringBuilder builder) {
        if (obj == null)
            builder.append("null");
        else {
            String cname = obj.getClass().getSimpleName();
            // getSimpleName is empty for anonymous classes, so the binary name is used, cut after
            // its last dot.
            if (cname == null || cname.length() <= 0) {
                cname = obj.getClass().getName();
                int k = cname.lastIndexOf('.');
                // A name without a dot, or one whose only dot is at index 0, is kept as is.
                if (k > 0) {
                    cname = cname.substring(k + 1);
                }
            }

            builder.append(cname);
            builder.append('{');
            // Identity hash, not hashCode(), so overridden hashCode methods do not change the
            // summary.
            builder.append(Integer.toHexString(System.identityHashCode(obj)));
        }
    }

}
