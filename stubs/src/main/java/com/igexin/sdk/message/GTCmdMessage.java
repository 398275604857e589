// Stand-in for the Getui push SDK (com.igexin.sdk): the result of a command (alias, tag, ...).
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
}
