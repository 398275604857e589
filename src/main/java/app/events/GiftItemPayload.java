/*
 * Bundles a gift item bean, a boolean flag and a raw Class. The constructor always overwrites the
 * flag's false initialiser.
 */
package app.events;

import cn.lannenia.maybe.bean.GiftItemBean;

public class GiftItemPayload {
    public GiftItemBean gift;
    public boolean enabled = false;
    public Class type;

    public GiftItemPayload(GiftItemBean gift, boolean enabled, Class type) {
        this.gift = gift;
        this.enabled = enabled;
        this.type = type;
    }
}
