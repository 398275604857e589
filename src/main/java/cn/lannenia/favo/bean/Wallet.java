/*
 * Holds diamond and money balances as longs plus a money_show string, with an empty constructor
 * and parcel support. Fields are written and read in the order diamond, money, money_show.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Wallet implements Parcelable {

    /**
     * diamond : 545
     * money : 100
     * money_show : 1
     */

    public long diamond;
    public long money;
    public String money_show;

    /**
     * Leaves diamond and money at 0 and money_show at null.
     */
    public Wallet() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.diamond);
        dest.writeLong(this.money);
        dest.writeString(this.money_show);
    }

    public Wallet(Parcel in) {
        this.diamond = in.readLong();
        this.money = in.readLong();
        this.money_show = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Wallet> CREATOR = new Creator<Wallet>() {
        @Override
        public Wallet createFromParcel(Parcel source) {
            return new Wallet(source);
        }

        @Override
        public Wallet[] newArray(int size) {
            return new Wallet[size];
        }
    };
}
