/*
 * Boxes one mutable boolean in a public field.
 */
package im.model;

public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
