/*
 * Holds two strings and moves them through a Parcel, read back in the order they are written.
 */
package com.example.work.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊天气泡: the bubble's background image and its text colour, parsed from the user info
 * (chat_bubble_info) and carried in IM user extensions as cb/cv.
 */
public class ChatBubbleBean implements Parcelable {

    public String bubble_icon;
    public String color_value;

    public ChatBubbleBean() {
    }

    public ChatBubbleBean(String bubble_icon, String color_value) {
        this.bubble_icon = bubble_icon;
        this.color_value = color_value;
    }

    /**
     * Reads bubble_icon then color_value, the order writeToParcel writes them; a change to one
     * order must be made in the other.
     */
    protected ChatBubbleBean(Parcel in) {
        this.bubble_icon = in.readString();
        this.color_value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bubble_icon);
        dest.writeString(this.color_value);
    }

    /**
     * Lets Intent extras and parcel reads rebuild the bean, or an array of beans.
     */
    public static final Creator<ChatBubbleBean> CREATOR = new Creator<ChatBubbleBean>() {
        @Override
        public ChatBubbleBean createFromParcel(Parcel source) {
            return new ChatBubbleBean(source);
        }

        @Override
        public ChatBubbleBean[] newArray(int size) {
            return new ChatBubbleBean[size];
        }
    };
}
