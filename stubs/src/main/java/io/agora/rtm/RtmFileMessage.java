// Stand-in for Agora RTM SDK 1.x (io.agora.rtm), whose client is native code talking to Agora servers.
// Only a type here: no message is sent through the stand-in.
package io.agora.rtm;

public class RtmFileMessage {
}
