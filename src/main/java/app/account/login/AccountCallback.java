package app.account.login;

import cn.lannenia.maybe.bean.AccountInfo;

/**
 * 账户回调
 */
public interface AccountCallback {

    /**
     * 成功回调
     */
    void onSuccess(AccountInfo accountInfo);

    /**
     * 失败回调
     */
    void onFailure(int code, String msg);

    /**
     * 完成回调
     */
    void onComplete();
}
