/*
 * Buffering strategies for a player, each bound to a fixed integer code.
 */
package player.model;

public enum BufferMode {
    //极速模式
    FAST(0),
    //低时延模式
    LOW_LATENCY(1),
    //流畅模式
    FLUENCY(2),
    //抗抖动模式
    ANTI_JITTER(3),
    //延迟拉升模式
    DELAY_PULL_UP (4);


    /**
     * Codes run from 0 to 4 in declaration order.
     */
    public final int code;

    BufferMode(int c){
        code = c;
    }

    public final int getCode() {
        return code;
    }
}
