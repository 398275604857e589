/*
 * Handles the network result for a chat red packet. A non-null result refreshes the red-packet
 * progress on the owner's fragment, hides the red-pack loading indicator, and opens a reward popup
 * showing the returned amount. On error, it runs the default error handling and then hides the
 * loading indicator.
 */
package app.chat2;

import app.net.error.ApiException;
import app.net.observer.DefaultObserver;

import cn.lannenia.maybe.bean.ChatRedPackageBean;
import cn.lannenia.maybe.bean.CommonRedPackageBean;

public class RedPacketSubscriber extends DefaultObserver<ChatRedPackageBean> {

    /**
     * Holds the fragment that each callback passes to the static helpers on MessageTabFragment.
     */
    public final MessageTabFragment.RedPacketOwner owner;

    public RedPacketSubscriber(MessageTabFragment.RedPacketOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(ChatRedPackageBean chatRedPackageBean) {
        if (chatRedPackageBean != null) {
            // The fourth argument is true only while at least one red packet is left.
            MessageTabFragment.updateRedPackProgressFor(
                    owner.fragment,
                    chatRedPackageBean.getLeft_msg_cnt(),
                    chatRedPackageBean.getPer_red_pack_msg_cnt(),
                    chatRedPackageBean.getLeft_red_pack() > 0, false);
            MessageTabFragment.getRedPackHelper(owner.fragment).hideLoading();
            CommonRedPackageBean packageBean = new CommonRedPackageBean(
                    "", "聊天红包", "红包最多金额20元", "聊天奖励", "继续聊天还会获得现金红包", "获得现金奖励", "元",
                    chatRedPackageBean.getMoney(), 0L);
            MessageTabFragment.getRewardHelper(owner.fragment).showReward(packageBean, "TYPE_CHAT", false);
        }
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        MessageTabFragment.getRedPackHelper(owner.fragment).hideLoading();
    }
}
