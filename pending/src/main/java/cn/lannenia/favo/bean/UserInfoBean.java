/*
 * Bundles the parts of a user profile: base data, wallet, stats, pick result, relation, a string
 * list and an avatar frame. Each object part is parcelled as a nested Parcelable. The Parcel
 * constructor reads the seven fields in the same sequence writeToParcel writes them, so adding or
 * moving a field means changing both places together or every later field shifts.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserInfoBean implements Parcelable {
    public BaseBean base;
    public Wallet account;
    public UserStat stat;
    public PickResult pick_stat;
    public UserRelation relation;
    public List<String> post_view;
    public AvatarFrameBean picture_frame;

    public UserInfoBean(Parcel in) {
        // Each nested read passes that type's own class loader so its CREATOR can be located; any
        // part written as null comes back null.
        this.base = in.readParcelable(BaseBean.class.getClassLoader());
        this.account = in.readParcelable(Wallet.class.getClassLoader());
        this.stat = in.readParcelable(UserStat.class.getClassLoader());
        this.pick_stat = in.readParcelable(PickResult.class.getClassLoader());
        this.relation = in.readParcelable(UserRelation.class.getClassLoader());
        // Pairs with writeStringList below, and a null list written there reads back as null here.
        this.post_view = in.createStringArrayList();
        this.picture_frame = in.readParcelable(AvatarFrameBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.base, flags);
        dest.writeParcelable(this.account, flags);
        dest.writeParcelable(this.stat, flags);
        dest.writeParcelable(this.pick_stat, flags);
        dest.writeParcelable(this.relation, flags);
        dest.writeStringList(this.post_view);
        dest.writeParcelable(this.picture_frame, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
