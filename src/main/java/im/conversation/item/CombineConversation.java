/*
 * Represents one aggregated row of the conversation list, backed by a CombineBean whose type
 * string picks fallback text, icon and route. getContent, getName and getAvatar prefer the bean's
 * own content, title and icon, and fall back to per-type defaults only when those are empty.
 * getContactId maps the type to a route path, and equals compares those paths. Unread state lives
 * in the bean: getUnreadCount and getStatus read it, and clearUnread zeroes it in place.
 */
package im.conversation.item;

import android.text.TextUtils;

import app.chat.BaseMessageItem;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.CombineBean;

public class CombineConversation extends BaseMessageItem {
    public CombineBean combineBean;
    /**
     * The constructor overwrites this default; a type not listed in the branches below gets no
     * fallback text or icon and an empty path.
     */
    public String type = "";

    public CombineConversation(CombineBean combineBean, String type) {
        this.combineBean = combineBean;
        this.type = type;
    }

    @Override
    public CharSequence getContent() {
        // A null bean counts as empty content, so the per-type text is used; several listed types,
        // and every unlisted one, still end with an empty string.
        String content = combineBean != null ? combineBean.content : "";
        if (!TextUtils.isEmpty(content)) {
            return content;
        }
        if ("SYSTEM_NOTICE".equals(type)) {
            return "官方消息不容错过";
        } else if ("RECOMMEND_TREND".equals(type)) {
            return "暂无推荐动态";
        } else if ("INTERACTIVE".equals(type)) {
            return "";
        } else if ("not_reply_notice".equals(type)) {
            return "没回复你的人都在这里哦";
        } else if ("news_account".equals(type)) {
            return "";
        } else if ("shake".equals(type)) {
            return "";
        } else if ("group_chat_msg".equals(type)) {
            return "";
        }
        return content;
    }

    public String getLabel() {
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CombineConversation) {
            // Equality rests only on the route path, so two shake rows, both mapping to an empty
            // path, are equal.
            return TextUtils.equals(((CombineConversation) obj).getContactId(), this.getContactId());
        }
        return super.equals(obj);
    }

    @Override
    public Object getAvatar() {
        Object avatarRes = combineBean != null ? combineBean.icon : null;
        // A non-empty icon string from the bean is returned as is; otherwise a drawable resource
        // id is chosen by type, group_chat_msg gets an empty string, and an unlisted type returns
        // the bean value, null when the bean or its icon is null.
        if (avatarRes == null || TextUtils.isEmpty(((String) avatarRes))) {
            if ("SYSTEM_NOTICE".equals(type)) {
                avatarRes = R.drawable.msg_icon_system_notice;
            } else if ("RECOMMEND_TREND".equals(type)) {
                avatarRes = R.drawable.msg_icon_recomment_trend;
            } else if ("INTERACTIVE".equals(type)) {
                avatarRes = R.drawable.msg_icon_danmu;
            } else if ("not_reply_notice".equals(type)) {
                avatarRes = R.drawable.msg_icon_not_reply;
            } else if ("news_account".equals(type)) {
                avatarRes = R.drawable.icon_avatar_default;
            } else if ("shake".equals(type)) {
                avatarRes = R.drawable.icon_avatar_default;
            } else if ("black_box".equals(type)) {
                avatarRes = R.drawable.icon_black_box_open;
            } else if ("group_chat_msg".equals(type)) {
                avatarRes = "";
            }else if ("GAME_PLANT_DYNAMICS".equals(type)){
                avatarRes = R.drawable.icon_game_message;
            }
        }
        return avatarRes;

    }

    public int getUnreadCount() {
        return combineBean != null ? combineBean.unread : 0;
    }

    /** The unread count is this item's status, which the list's badge sums. */
    @Override
    public int getStatus() {
        return getUnreadCount();
    }

    @Override
    public String getName() {
        // Every listed type has a title fallback here, unlike getContent; an unlisted type with no
        // bean title returns an empty string.
        String title = combineBean != null ? combineBean.title : "";
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        if ("SYSTEM_NOTICE".equals(type)) {
             title = "系统消息";
        } else if ("RECOMMEND_TREND".equals(type)) {
            title = "推荐动态";
        } else if ("INTERACTIVE".equals(type)) {
            title = "互动通知";
        } else if ("not_reply_notice".equals(type)) {
            title = "未回消息";
        } else if ("news_account".equals(type)) {
            title = "消息号";
        } else if ("shake".equals(type)) {
            title = "摇一摇";
        } else if ("black_box".equals(type)) {
            title = "抽盲盒";
        }else if ("group_chat_msg".equals(type)) {
            title = "在线群聊";
        }else if ("GAME_PLANT_DYNAMICS".equals(type)) {
            title = "游戏日志";
        }
        return title;

    }

    @Override
    public String getUuid() {
        return "";
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public String getContactId() {
        // A null bean always gives an empty path whatever the type, and news_account, shake and
        // group_chat_msg give one too.
        String contactId = "";
        if (combineBean != null) {
            if ("SYSTEM_NOTICE".equals(type)) {
               contactId = "/message/system_notice";
            } else if ("RECOMMEND_TREND".equals(type)) {
               contactId = "/trend/trend_recommend";
            } else if ("INTERACTIVE".equals(type)) {
               contactId = "/message/interactive/list";
            } else if ("not_reply_notice".equals(type)) {
               contactId = "/message/not_reply";
            } else if ("news_account".equals(type)) {
              contactId = "";
            } else if ("shake".equals(type)) {
               contactId = "";
            } else if ("black_box".equals(type)) {
               contactId = "/me/BLIND_BOX_OPEN";
            }else if ("group_chat_msg".equals(type)) {
               contactId = "";
            }else if ("GAME_PLANT_DYNAMICS".equals(type)) {
               contactId = "/me/GAME_MESSAGE";
            }
        }
        return contactId;
    }

    public boolean isDeletable() {
        // black_box is the only type whose row cannot be deleted.
        return !"black_box".equals(type);
    }

    /**
     * With the hint the row shows its unread count as a number, otherwise only a red dot.
     */
    public boolean isShowHint() {
        return combineBean != null && combineBean.show_hint;
    }

    public void clearUnread() {
        // The bean's count is zeroed in place, so getStatus and getUnreadCount report 0
        // afterwards; with no bean there is nothing to clear.
        if (combineBean != null) {
            combineBean.unread = 0;
        }
    }

    public String getScheme() {
        return combineBean.scheme;
    }
}
