/*
 * Pairs a common red package bean with a String message, both set through the constructor.
 */
package app.events;

import cn.lannenia.maybe.bean.CommonRedPackageBean;

public class RedPackagePayload {
    public CommonRedPackageBean redPackage;
    public String message;

    public RedPackagePayload(CommonRedPackageBean redPackage, String message) {
        this.redPackage = redPackage;
        this.message = message;
    }
}
