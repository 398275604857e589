/*
 * For each given recent contact, sets the tag from whether the peer has read the last one-to-one
 * message with that contact, working off the main thread. It then reports completion through an
 * optional callback on the main thread.
 */
package app.chat.session;

import android.os.AsyncTask;

import app.ads.api.ValueCallback;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class UpdateRecentTask extends AsyncTask<RecentContact, Void, Void>
{
    public final ValueCallback<Void> callback;

    public UpdateRecentTask(ValueCallback<Void> callback)
    {
        this.callback = callback;
    }

    @Override
    public Void doInBackground(RecentContact... params)
    {
        // Empty input does no work but still reaches onPostExecute.
        if (params.length != 0)
        {
            MsgService msgService = NIMClient.getService(MsgService.class);
            for (RecentContact contact : params)
            {
                // 查询最后一条消息
                IMMessage lastMessage = msgService.queryLastMessage(contact.getContactId(), SessionTypeEnum.P2P);
                // Contacts with no stored message are left unchanged.
                if (lastMessage != null)
                {
                    // Tag 1 marks a last message read by the peer and tag 2 one not yet read; the
                    // updated contact is then passed to updateRecent.
                    contact.setTag(lastMessage.isRemoteRead() ? 1L : 2L);
                    msgService.updateRecent(contact);
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);
        if (callback != null)
        {
            // Runs after every task, with null as the value, since the task has no result.
            callback.accept(null);
        }
    }
}
