/*
 * Wraps one data object for a multi-type mine tab list and derives both its view type and typed
 * access from the object's runtime class. Each typed getter returns the data cast to that class,
 * or null when it is something else, so a binder for a given view type calls the matching getter.
 * Two of the types depend on UserSession.isQyUnlocked() at the moment getItemType is called, so
 * the same item can report a different type if that flag changes between calls.
 */
package app.userprofile;

import app.prefs.UserSession;

import cn.lannenia.maybe.bean.CheckInfo;
import cn.lannenia.maybe.bean.FixedEntrance;
import cn.lannenia.maybe.bean.GameEntranceBean;
import cn.lannenia.maybe.bean.MineTabDataBean;
import cn.lannenia.maybe.bean.UserInfo;
import cn.lannenia.maybe.bean.UserManor;
import cn.lannenia.maybe.bean.UserTabItem;
import cn.lannenia.maybe.bean.WalletBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MineListItem implements MultiItemEntity {
    public Object data;

    public MineListItem(Object data) {
        this.data = data;
    }

    public CheckInfo getCheckInfo() {
        CheckInfo checkInfo = null;
        if (data instanceof CheckInfo) {
            checkInfo = (CheckInfo) data;
        }
        return checkInfo;
    }

    public FixedEntrance getFixedEntrance() {
        FixedEntrance fixedEntrance = null;
        if (data instanceof FixedEntrance) {
            fixedEntrance = (FixedEntrance) data;
        }
        return fixedEntrance;
    }

    public GameEntranceBean getGameEntrance() {
        GameEntranceBean game = null;
        if (data instanceof GameEntranceBean) {
            game = (GameEntranceBean) data;
        }
        return game;
    }

    public UserManor getUserManor() {
        UserManor userManor = null;
        if (data instanceof UserManor) {
            userManor = (UserManor) data;
        }
        return userManor;
    }

    public MineTabDataBean getMineTabData() {
        MineTabDataBean mineTabDataBean = null;
        if (data instanceof MineTabDataBean) {
            mineTabDataBean = (MineTabDataBean) data;
        }
        return mineTabDataBean;
    }

    /**
     * Only UserTabItem and GameEntranceBean carry a link. Any other data yields an empty string,
     * while a UserTabItem whose url is null yields null.
     */
    public String getJumpUrl() {
        String url = "";
        if (data instanceof UserTabItem) {
            url = ((UserTabItem) data).url;
        } else if (data instanceof GameEntranceBean) {
            url = ((GameEntranceBean) data).getDetail_scheme();
        }
        return url;
    }

    public UserTabItem getUserTab() {
        UserTabItem userTab = null;
        if (data instanceof UserTabItem) {
            userTab = (UserTabItem) data;
        }
        return userTab;
    }

    // View type of this entry in the mine tab list
    @Override
    public int getItemType() {

        // Checks run in order and the first match wins. The mapping is: UserInfo 9 when unlocked,
        // else 0; CheckInfo 1; UserManor 4; GameEntranceBean 10 when unlocked, else 5; UserTabItem
        // 2; MineTabDataBean 6; FixedEntrance 7; WalletBean 8. Unknown data, including null, falls
        // to 0, which is the same type as a locked UserInfo.
        int type = 0;
        if (data instanceof UserInfo) {
            type = UserSession.isQyUnlocked() ? 9 : 0;
        } else if (data instanceof CheckInfo) {
            type = 1;
        } else if (data instanceof UserManor) {
            type = 4;
        } else if (data instanceof GameEntranceBean) {
            type = UserSession.isQyUnlocked() ? 10 : 5;
        } else if (data instanceof UserTabItem) {
            type = 2;
        } else if (data instanceof MineTabDataBean) {
            type = 6;
        } else if (data instanceof FixedEntrance) {
            type = 7;
        } else if (data instanceof WalletBean) {
            type = 8;
        }
        return type;
    }

    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        if (data instanceof UserInfo) {
            userInfo = (UserInfo) data;
        }
        return userInfo;
    }

    public WalletBean getWallet() {
        WalletBean wallet = null;
        if (data instanceof WalletBean) {
            wallet = (WalletBean) data;
        }
        return wallet;
    }
}
