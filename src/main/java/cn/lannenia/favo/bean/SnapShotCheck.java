/*
 * Holds a single integer named yellow, which starts at zero.
 */
package cn.lannenia.favo.bean;

public class SnapShotCheck {
    public int yellow;

    public SnapShotCheck() {
    }

}
