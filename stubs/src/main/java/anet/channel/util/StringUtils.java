// Stand-in for the string helper of Alibaba's anet networking library (anet.channel.util), which
// ships inside the Umeng push SDK and which no registry serves: the one member the app calls.
package anet.channel.util;

/**
 * String checks.
 */
public class StringUtils {

    /** true for null, "" and text of whitespace only. */
    public static boolean isBlank(String text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
