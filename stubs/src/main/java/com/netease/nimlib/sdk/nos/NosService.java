// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): NetEase's file storage. This stand-in issues
// no short urls, so every url is its own original.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.Answer;
import com.netease.nimlib.sdk.InvocationFuture;

public class NosService {
    public InvocationFuture<String> getOriginUrlFromShortUrl(String url) {
        return Answer.ok(url);
    }
}
