package player.core;

/**
 * 播放器抽象基类，封装播放器的基础能力
 */
public abstract class BasePlayer extends PlayerController {

}
