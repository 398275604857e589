/*
 * Lets an implementing type report whether it is currently silenced.
 */
package app.sound;

public interface Silenceable {

    boolean isSilenced();
}
