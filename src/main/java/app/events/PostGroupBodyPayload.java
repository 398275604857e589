/*
 * Carries one post-group body object in a public field that can change.
 */
package app.events;

import cn.lannenia.maybe.message.group.bean.PostGroupBody;

public class PostGroupBodyPayload {

    public PostGroupBody body;

    public PostGroupBodyPayload(PostGroupBody body) {
        this.body = body;
    }
}
