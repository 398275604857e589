// Stand-in for the Getui push SDK (com.igexin.sdk): a notification the SDK showed.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
}
