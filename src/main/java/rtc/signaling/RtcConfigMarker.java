/*
 * Empty type with no members; RtcConfig takes one as its third constructor argument.
 */
package rtc.signaling;

public interface RtcConfigMarker {

}
