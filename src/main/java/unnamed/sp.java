/*
 * encode and decode both delegate to rotate, so which one a caller picks makes no difference to
 * the result.
 */
package unnamed;

/**
 * The app's codec for its own files (notes, settings counters, password generator settings):
 * every printable ASCII character is rotated by 47 places within '!'..'~', everything else (line
 * breaks, spaces, other alphabets) stays as it is. Rotating twice gives the text back, so
 * encode and decode are the same step.
 */
public class sp {

    public String encode(String text) {
        return rotate(text);
    }

    public String decode(String text) {
        return rotate(text);
    }

    private String rotate(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '!' && c <= '~') {
                // 47 is half of 94, so '!' becomes 'P' (offset 0 + 47), and 'P' returns to '!'
                // because (47 + 47) % 94 is 0.
                c = (char) ('!' + (c - '!' + 47) % 94);
            }
            result.append(c);
        }
        return result.toString();
    }
}
