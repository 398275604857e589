/*
 * Per-popup switches, one int for each dialog or prompt, carried as a Parcelable and as the value
 * of PopCountConfig. A bean built with the no-arg constructor starts with every switch at 1. One
 * rebuilt from a Parcel takes all six values from it in the order writeToParcel writes them:
 * daily_paper, pick, notice_permission, location_permission, like, title_challenge.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PopCountBean implements Parcelable {
    public int daily_paper = 1;//	是否弹题目提示
    public int pick = 1;//	是否弹精挑
    public int notice_permission = 1;//	是否弹通知权限
    public int location_permission = 1;//	是否弹定位权限
    public int like = 1;//	喜欢弹窗
    public int title_challenge = 1;//	每天题目挑战

    /**
     * Keeps the field defaults of 1.
     */
    public PopCountBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(daily_paper);
        parcel.writeInt(pick);
        parcel.writeInt(notice_permission);
        parcel.writeInt(location_permission);
        parcel.writeInt(like);
        parcel.writeInt(title_challenge);
    }


    public static final Creator<PopCountBean> CREATOR = new Creator<PopCountBean>() {
        @Override
        public PopCountBean createFromParcel(Parcel in) {
            return new PopCountBean(in);
        }

        @Override
        public PopCountBean[] newArray(int size) {
            return new PopCountBean[size];
        }
    };

    public PopCountBean(Parcel in) {
        daily_paper = in.readInt();
        pick = in.readInt();
        notice_permission = in.readInt();
        location_permission = in.readInt();
        like = in.readInt();
        title_challenge = in.readInt();
    }
}
