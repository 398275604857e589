// Stand-in for NetEase NERtc (com.netease.lava.nertc.sdk), a native RTC engine: called members only.
// Only a type here: the stand-in measures no media.
package com.netease.lava.nertc.sdk.stats;

public class NERtcVideoSendStats {
}
