/*
 * Describes one page of a paged list: position, size, totals, whether more follows and a cursor,
 * plus the content items and tabs. Only the paging numbers, has_next and the cursor are parceled.
 * content and tabs are not written, so an instance rebuilt from a Parcel has both null.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BasePageBean<T> implements Parcelable {
    public int page_index;
    public int page_size;
    public int total_page;
    public boolean has_next;
    public int update_num;
    public int total;
    public String page_cursor = "";
    public List<T> content;
    public List<PackageTabsBean> tabs;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.page_index);
        dest.writeInt(this.page_size);
        dest.writeInt(this.total_page);
        // total is written right after total_page, out of declaration order, and the reader
        // follows the same order.
        dest.writeInt(this.total);
        dest.writeByte(this.has_next ? (byte) 1 : (byte) 0);
        dest.writeInt(this.update_num);
        dest.writeString(this.page_cursor);
    }

    public BasePageBean(Parcel in) {
        this.page_index = in.readInt();
        this.page_size = in.readInt();
        this.total_page = in.readInt();
        this.total = in.readInt();
        this.has_next = in.readByte() != 0;
        this.update_num = in.readInt();
        this.page_cursor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BasePageBean> CREATOR = new Creator<BasePageBean>() {
        @Override
        public BasePageBean createFromParcel(Parcel source) {
            return new BasePageBean(source);
        }

        @Override
        public BasePageBean[] newArray(int size) {
            return new BasePageBean[size];
        }
    };
}
