/*
 * Holds one user entry of a group application list, which GroupRequests.fetchGroupMemberProfiles
 * parses from a paged reply, along with the tags shown for that user. Public fields and plain
 * getters and setters expose the same values.
 */
package app.group.square;

import cn.lannenia.maybe.bean.BaseResultBean;

import java.util.List;

public class UserProfile extends BaseResultBean {

    /**
     * Starts at -1 rather than 0, so an unset application type stays distinct from a real 0.
     */
    public int apply_for_type = -1;
    /**
     * Text fields start empty, so a new instance reads "" rather than null. tags has no default
     * and can be null.
     */
    public String avatar = "";
    public String nick = "";
    public int sex;
    public List<ProfileTag> tags;
    public long uid;

    public int getApply_for_type() {
        return apply_for_type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }

    public List<ProfileTag> getTags() {
        return tags;
    }

    public long getUid() {
        return uid;
    }

    public void setApply_for_type(int apply_for_type) {
        this.apply_for_type = apply_for_type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTags(List<ProfileTag> tags) {
        this.tags = tags;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Display data for one tag (border and font colors, description, extra text and image URL),
     * with each field starting as an empty string.
     */
    public static class ProfileTag extends BaseResultBean {

        public String border_color = "";
        public String desc = "";
        public String ext = "";
        public String font_color = "";
        public String image_url = "";

        public String getBorder_color() {
            return border_color;
        }

        public String getDesc() {
            return desc;
        }

        public String getExt() {
            return ext;
        }

        public String getFont_color() {
            return font_color;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setBorder_color(String border_color) {
            this.border_color = border_color;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }
}
