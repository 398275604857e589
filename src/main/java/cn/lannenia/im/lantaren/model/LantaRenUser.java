/*
 * Immutable chat room member record that can be passed as Java serialization, an Android Parcel or
 * a JSON object. toJson and the JSONObject constructor are counterparts: blank strings are left
 * out on write and come back as "", a missing uid becomes 0 and a missing sex becomes -1. Identity
 * for equals and hashCode rests on accid alone.
 */
package cn.lannenia.im.lantaren.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建并维护一个聊天室成员信息
 */
public class LantaRenUser implements Serializable, Parcelable {

    /**
     * Shared by toJson and the JSON constructor, so renaming a key changes the format in both
     * directions.
     */
    public static final String ACCOUNT_KEY = "accid";
    public static final String NICK_KEY = "nick";
    public static final String AVATAR_KEY = "avatar";
    public static final String UID_KEY = "uid";
    public static final String AVATAR_DRESS_KEY = "avatar_dress";
    public static final String SEX_KEY = "sex";

    public final String accid;
    public final String nick;
    public final String avatar;
    public final long uid;
    public final String avatar_dress;
    public final int sex;

    public LantaRenUser(long uid, String accid, String nick, String avatar, String avatar_dress, int sex) {
        this.accid = accid;
        this.nick = nick;
        this.avatar = avatar;
        this.uid = uid;
        this.avatar_dress = avatar_dress;
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public String getAccid() {
        return accid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_dress() {
        return avatar_dress;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o) return false;
        if (LantaRenUser.class != o.getClass()) return false;
        LantaRenUser that = (LantaRenUser) o;
        // Only accid is compared, so a member whose nick or avatar changed still equals the old
        // copy; hashCode uses the same field to stay consistent with this.
        return this.accid.equals(that.accid);
    }

    @Override
    public int hashCode() {
        return accid.hashCode();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            // Null or empty strings are omitted rather than written, and the JSON constructor then
            // reads them back as "".
            if (!TextUtils.isEmpty(accid)) {
                json.put(ACCOUNT_KEY, accid);
            }

            if (!TextUtils.isEmpty(nick)) {
                json.put(NICK_KEY, nick);
            }

            if (!TextUtils.isEmpty(avatar)) {
                json.put(AVATAR_KEY, avatar);
            }

            if (!TextUtils.isEmpty(avatar_dress)) {
                json.put(AVATAR_DRESS_KEY, avatar_dress);
            }

            // uid and sex are always written, even when they hold the defaults 0 or -1.
            json.put(UID_KEY, uid);

            json.put(SEX_KEY, sex);

        } catch (JSONException e) {
            // The exception is only printed, so the caller still gets an object, possibly missing
            // later fields.
            e.printStackTrace();
        }
        return json;
    }

    public LantaRenUser(JSONObject json) {
        this.accid = json.optString(ACCOUNT_KEY, "");
        this.nick = json.optString(NICK_KEY, "");
        this.avatar = json.optString(AVATAR_KEY, "");
        this.uid = json.optLong(UID_KEY, 0);
        this.avatar_dress = json.optString(AVATAR_DRESS_KEY, "");
        // -1 marks a sex absent from the JSON.
        this.sex = json.optInt(SEX_KEY, -1);
    }

    /**
     * Must read in exactly the order writeToParcel writes: accid, uid, nick, avatar, avatar_dress,
     * sex; a mismatch shifts every later field.
     */
    public LantaRenUser(Parcel in) {
        this.accid = in.readString();
        this.uid = in.readLong();
        this.nick = in.readString();
        this.avatar = in.readString();
        this.avatar_dress = in.readString();
        this.sex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accid);
        dest.writeLong(this.uid);
        dest.writeString(this.nick);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_dress);
        dest.writeInt(this.sex);
    }

    /**
     * Parcelable uses this factory to rebuild single members and arrays of them from a Parcel.
     */
    public static final Creator<LantaRenUser> CREATOR =
            new Creator<LantaRenUser>() {
        public LantaRenUser createFromParcel(Parcel in) {
            return new LantaRenUser(in);
        }
        public LantaRenUser[] newArray(int size) {
            return new LantaRenUser[size];
        }
    };
}
