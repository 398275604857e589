/*
 * Couples a PlayerState with an integer code and reaches listeners through
 * PlayerListener.onStateChange. Both fields are public and mutable.
 */
package player.model;

import player.core.PlayerController;

/**
 * 播放器状态变更
 *
 */
public class StateChange {
    public PlayerController.PlayerState state;
    public int code;

    public StateChange(PlayerController.PlayerState state, int code) {
        this.state = state;
        this.code = code;
    }


    /**
     * 获取值
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取状态
     */
    public PlayerController.PlayerState getState() {
        return state;
    }

}
