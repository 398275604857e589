/*
 * Packs boolean flags into the bits of a long, with shorthand getters and setters for the bit
 * valued 1 and the bit valued 2.
 */
package com.netease.nimlib.util;

public class BitFlags {
    public static boolean hasFlag1(long br) {
        return intersects(br, 1);
    }

    public static boolean hasFlag2(long br) {
        return intersects(br, 2);
    }

    public static long setFlag1(long br, boolean hasFlag) {
        return setFlags(br, hasFlag, 1);
    }

    public static long setFlag2(long br, boolean hasFlag) {
        return setFlags(br, hasFlag, 2);
    }

    public static long setFlags(long br, boolean hasFlag, long flags) {
        // Sets or clears every bit in flags at once; for example, br 3 with flags 1 gives 3 when
        // true and 2 when false.
        return hasFlag ? (br | flags) : (br & (~flags));
    }


    /**
     * True when any bit of flags is set in br, not only when all are.
     */
    public static boolean intersects(long br, long flags) {
        return (br & flags) != 0;
    }
}
