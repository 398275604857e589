/*
 * Tree of key/value options in which each node's sub list holds child SelectBeans; the children
 * are exposed to LinkedItem users through getSubList, and the whole tree is parcelled recursively.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.main.dialog.LinkedItem;

import java.util.List;

public class SelectBean implements Parcelable, LinkedItem {

    public String key;
    public String value;
    public List<SelectBean> sub;

    @Override
    public List<SelectBean> getSubList() {
        return sub;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
        // writeTypedList calls each child's writeToParcel, so the nesting follows the tree. A null
        // sub is written as a null marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.sub);
    }

    public SelectBean(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.sub = in.createTypedArrayList(SelectBean.CREATOR);
    }

    public static final Creator<SelectBean> CREATOR = new Creator<SelectBean>() {
        @Override
        public SelectBean createFromParcel(Parcel source) {
            return new SelectBean(source);
        }

        @Override
        public SelectBean[] newArray(int size) {
            return new SelectBean[size];
        }
    };
}
