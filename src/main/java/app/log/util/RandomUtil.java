/*
 * Makes random ints, letter strings and digit strings from a fresh SHA1PRNG `SecureRandom` on each
 * call. Any exception is caught and printed, and the method then returns what it has so far: 0 for
 * the int, or an empty string.
 */
package app.log.util;

import java.security.SecureRandom;

public class RandomUtil {

    /**
     * Result lies in [0, n). If n is not positive, `nextInt` throws, the exception is caught, and
     * 0 is returned.
     */
    public static int randomInt(int n) {
        int i = 0;
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            i = random.nextInt(n);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return i;
    }

    /**
     * 生成随机的字符串
     * @param length
     * @return
     */
    public static String randomLetters(int length) {
        String result = "";
        try {
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            StringBuffer sb = new StringBuffer();

            int itmp = 0;
            for (int i = 0; i < length; i++) {
                itmp = sr.nextInt();
                // The remainder lies in -51..51, so its absolute value is 0..51. Values 0..25
                // become 'A'..'Z', and 26..51 become 'a'..'z'. For example, -79 % 52 = -27, which
                // becomes 27, then 1, giving 'b'.
                itmp = Math.abs(itmp % 52);
                if (itmp >= 26) {
                    itmp -= 26;
                    sb.append((char)('a' + itmp));
                }
                else {
                    sb.append((char)('A' + itmp));
                }
            }
            result = sb.toString();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 生成随机的数字字符串
     * @param length
     * @return
     */
    public static String randomDigits(int length) {
        String result = "";
        try {
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            for (int i = 0; i < length; i++) {
                // Each draw is 0..9, so it adds one character.
                // The break and substring keep the result at length.
                result = result + (new Integer(sr.nextInt(10))).toString();
                if (result.length() >= length) {
                    break;
                }
            }
            // For length 0 the loop does not run and this yields "". A negative length makes
            // `substring` throw, which is caught, so "" is returned.
            result = result.substring(0, length);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
