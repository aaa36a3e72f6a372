/*
 * Static helpers that test strings (blank, ASCII letters and digits, length range, 11-digit
 * number) and that parse an int or split on one character. Most checks first call hasText, which
 * trims only a local copy, so the loops still see the original text; the result for null or blank
 * input differs by method.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class StringUtil {
    public static boolean isBlank(String str) {

        // trim drops leading and trailing characters up to space, so tabs and newlines count as
        // blank too.
        return str == null || "".equals(str.trim());
    }

    public static boolean hasText(String str) {

        // Always the negation of isBlank.
        if ( str != null ) {
            str = str.trim();
        }
        if ( str == null || "".equals(str) ) {
            return false;
        }
        return true;
    }

    public static boolean isAlphanumeric(String str) {

        // Null or blank input returns true; otherwise every character of the untrimmed string must
        // be an ASCII letter or digit, so " ab" is false.
        if ( hasText(str) ) {
            for ( int i = 0; i < str.length(); i ++ ) {
                char ch;
                if ( ((ch = str.charAt(i)) >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') ||
                        (ch >= '0' && ch <= '9') ) {
                    continue;
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public static boolean isDigits(String str) {

        boolean res = false;
        // Null or blank gives false; spaces are not trimmed before the loop, so " 12" is false.
        if ( hasText(str) ) {
            for ( int i = 0; i < str.length(); i ++ ) {
                if ( isDigit(str.charAt(i)) ) {
                    res = true;
                } else {
                    res = false;
                    break;
                }
            }
            return res;
        } else {
            return res;
        }
    }

    private static boolean isDigit(char ch) {

        if ( ch >= '0' && ch <= '9' ) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean hasLengthBetween(String str, int minLength, int maxLength) {

        boolean res = false;
        if ( hasText(str) ) {
            // Both bounds are inclusive and apply to the trimmed length: "  abc " with 3 and 5 is
            // true.
            res = str.trim().length() >= minLength && str.trim().length() <= maxLength;
        }
        return res;
    }

    public static boolean isPhoneNumber(String str) {

        boolean res = false;
        // The length test trims but the loop does not, so any surrounding whitespace makes the
        // result false; only exactly 11 ASCII digits pass.
        if ( str != null && str.trim().length() == 11 ) {
            for ( int i = 0; i < str.length(); i ++ ) {
                if ( isDigit(str.charAt(i)) ) {
                    res = true;
                } else {
                    res = false;
                    break;
                }
            }
            return res;
        } else {
            return res;
        }
    }

    public static int parseIntOrZero(String str) {

        try {
            // Other bad input, e.g. " 12", "1.5" or a value beyond int range, makes parseInt throw
            // and also yields 0.
            if ( str == null || "".equals(str) ) {
                return 0;
            }
            return Integer.parseInt(str);
        } catch ( Exception e ) {
            return 0;
        }
    }

    /**
     * Null or blank input returns null. Traces: "a,b" gives ["a","b"]; "abc" with no delimiter
     * gives ["abc"]; "a," gives ["a",""]; ",a" gives ["","a"]; "a,," gives ["a","",""]. Whitespace
     * inside the pieces is kept.
     */
    public static String[] split(String str, char delim) {
        String[] res = null;
        if ( hasText(str) ) {
            char[] arr = str.toCharArray();
            int pre = 0;
            int post = 0;
            Vector v = new Vector();

            for ( int i = 0; i < arr.length; i ++ ) {
                if ( delim == arr[i] && i == arr.length - 1 ) {
                    v.addElement( str.substring(pre, i) );
                    v.addElement("");
                } else if ( delim == arr[i] ) {
                    post = i;
                    v.addElement( str.substring(pre, post) );
                    pre = post + 1;

                } else if ( pre != 0 && i == arr.length - 1 ) {
                    post = arr.length;
                    v.addElement( str.substring(pre, post) );
                } else if ( pre == 0 && i == arr.length - 1 ) {
                    post = arr.length;
                    v.addElement( str );
                }
            }
            // Copies the collected pieces in order into an array sized to match.
            res = new String[v.size()];
            int p = 0;
            Enumeration e = v.elements();
            while ( e.hasMoreElements() ) {
                res[p] = (String)e.nextElement();
                p ++;
            }
        }
        return res;
    }
}
