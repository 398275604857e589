/*
 * Wraps one feed entry and reduces its kind to a single display type number.
 */
package cn.lannenia.favo.bean.ugc;

import cn.lannenia.favo.bean.BannerBean;
import cn.lannenia.favo.ui.main.publish.TopicItemEntity;

import java.util.List;

//动态数据 type 0 ugc
public class UGCBean {
    public List<BannerBean> banner;
    public int type;
    public UGCItem post_item;

    public List<TopicItemEntity> topics;

    /**
     * Type 0 defers to post_item, giving 1 for text, 2 for photo or 3 for video. Type 1 gives 4
     * and type 1000 gives 5. Any other value, or type 0 with no post_item, gives -1.
     */
    public int getType() {
        if (type == 0) {
            if (post_item != null) {
                return post_item.getType();
            }
        } else {
            if (type == 1) {
                return 4;
            } else if (type == 1000) {
                return 5;
            }
        }
        return -1;
    }
}
