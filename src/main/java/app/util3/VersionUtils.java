/*
 * Compares dot-separated version strings numerically and returns a negative, zero or positive
 * value. null sorts before any string, and two nulls compare equal.
 */
package app.util3;

public final class VersionUtils {

    public static int compareVersions(String version1, String version2) {
        int result = 0;
        if (version1 == null && version2 == null) {
            return 0;
        } else if (version1 == null) {
            return -1;
        } else if (version2 == null) {
            return 1;
        }
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        // missing parts count as 0, the first differing part decides
        for (int i = 0; i < length; i++) {
            int part1 = i < parts1.length ? parsePart(parts1[i]) : 0;
            int part2 = i < parts2.length ? parsePart(parts2[i]) : 0;
            int compare = Integer.valueOf(part1).compareTo(part2);
            if (compare != 0) {
                result = compare;
                break;
            }
        }

        LogBuilder logBuilder = new LogBuilder("compareVersion")
                .put("version1", version1)
                .put("version2", version2)
                .put("result", result);
        // DebugLog.info discards this text, so only the returned value matters.
        DebugLog.info(VersionUtils.class.getSimpleName(), logBuilder.toText());
        return result;
    }

    // a part counts by its leading digits, so an empty part or one such as "0-beta" counts as 0
    private static int parsePart(String part) {
        // Everything from the first non-digit on is stripped, so 10rc1 gives 10 and -3 gives 0.
        // Digits beyond the int range make parseInt throw.
        String digits = part.replaceFirst("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
