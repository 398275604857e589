/*
 * Holds a control flag cid and a type, with a readable toString; the one-argument constructor
 * leaves type at its default of zero.
 */
package cn.lannenia.im.nertcvideocall.bean;

/**
 * 用户自定义信息类
 */
public class ControlInfo {
    //表示每种消息的标志位，以区别于进入频道后的用户行为：打开/关闭音频/视频。
    public int cid;
    public int type;

    @Override
    public String toString() {
        return "ControlInfo{" +
                "cid=" + cid +
                ", type=" + type +
                '}';
    }

    public ControlInfo(int cid) {
        this.cid = cid;
    }

    public ControlInfo(int cid,int type) {
        this.cid = cid;
        this.type = type;
    }
}
