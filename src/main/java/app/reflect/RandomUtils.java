package app.reflect;

import java.util.Random;

public class RandomUtils {

    public static int randomBelow(int max){
        return randomBetween(0,max);
    }

    /** The same draw under the name other files call it by. */
    public static int randomInt(int max) {
        return randomBelow(max);
    }

    /**
     * Returns a value from min up to max - 1, e.g. (3, 5) gives 3 or 4; equal bounds return min,
     * reversed bounds return 0.
     */
    public static int randomBetween(int min,int max){
        if(min > max) return 0;
        if(min == max) return min;

        return min + new Random().nextInt(max - min);
    }
}
