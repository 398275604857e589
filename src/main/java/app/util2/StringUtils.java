/*
 * Holds string helpers for phone-number matching, regex escaping and an emptiness check, and turns
 * a quality code into an integer.
 */
package app.util2;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 判断字符串是否匹配内置的正则表达式
     * The phone-number check of the login and bind screens (their PhoneValidator/RegexUtil): a
     * mainland mobile number, 11 digits from 13x to 19x.
     *
     * @param input
     * @return
     */
    public static boolean isPhoneNumber(String input) {
        // The whole input must match: "13812345678" passes, while "12812345678" fails on its
        // second digit and a 12-digit string fails on length. The pattern is compiled on each
        // call.
        return Pattern.compile("^1[3-9]\\d{9}$").matcher(input).matches();
    }

    /**
     * 正则表达式字符转义
     */
    public static String escapeRegex(String regexStr) {
        if (!TextUtils.isEmpty(regexStr)) {
            // The backslash is escaped first. If it came later, it would also double the
            // backslashes just added for the other characters. For "a.b" the result is "a\.b".
            String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String key : fbsArr) {
                if (regexStr.contains(key)) {
                    regexStr = regexStr.replace(key, "\\" + key);
                }
            }
        }
        return regexStr;
    }


    public static boolean isEmpty(String cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * 当串是 xx.xx、L、M、N或者是数字的时候，拿到相应的质量
     *
     * @param quality
     * @return
     */
    public static int parseQuality(String quality) {
        // Keeps the part before the first dot plus the first character after it: "2.75" gives
        // "27", and "12." splits to ["12"] and gives "12".
        String[] qualities = quality.split("\\.");
        StringBuilder result = new StringBuilder();
        if (qualities.length >= 1) {
            result.append(qualities[0]);
        }
        if (qualities.length >= 2 && !StringUtils.isEmpty(qualities[1])) {
            result.append(qualities[1].substring(0, 1));
        }
        int res = 50;
        String real_quality = result.toString();
        int index = 0;
        // The letters L, M and N map to 50, 60 and 70; anything else is parsed as an integer.
        switch (result.toString()) {
            case "L":
                index = 0;
                break;
            case "M":
                index = 1;
                break;
            case "N":
                index = 2;
                break;
            default:
                index = -1;
                break;
        }

        try {
            switch (index) {
                case 0:
                    res = 50;
                    break;
                case 1:
                    res = 60;
                    break;
                case 2:
                    res = 70;
                    break;
                default:
                    res = Integer.parseInt(real_quality);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Unparseable text such as "abc", "L.5" (joined to "L5") or an empty string ends here
            // with 44.
            res = 44;
        }

        return res;
    }
}
