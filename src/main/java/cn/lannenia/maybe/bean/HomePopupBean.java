/*
 * Keeps image popup lists for five tabs and lets callers read or upsert a popup by a numeric tab
 * position, using the mapping noted on getTabImagePopups. setTabImagePopup uses the same mapping,
 * and both methods ignore any other position. The whole object can be sent through a Parcel, which
 * writes the five lists in a fixed order that the Parcel constructor reads back in that same
 * order.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HomePopupBean implements Parcelable {

    public List<ImagePopupBean> friend_tab;
    public List<ImagePopupBean> trend_tab;
    public List<ImagePopupBean> msg_tab;
    public List<ImagePopupBean> mine_tab;
    public List<ImagePopupBean> voice_room_tab;

    // 0: msg, 1: trend, 2: mine, 3: friend, 4: voice room
    public List<ImagePopupBean> getTabImagePopups(int position) {
        // Stays null for positions outside 0 to 4, and also when the chosen tab list was never
        // set.
        List<ImagePopupBean> list = null;
        switch (position) {
            case 0:
                list = msg_tab;
                break;
            case 1:
                list = trend_tab;
                break;
            case 3:
                list = friend_tab;
                break;
            case 2:
                list = mine_tab;
                break;
            case 4:
                list = voice_room_tab;
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Upserts by id. A null bean is ignored. A null or empty list is replaced by a fresh list
     * holding only the bean. Otherwise the first entry with the same id is replaced in place, and
     * a new id is appended. Example: msg_tab ids [5, 7] at position 0; a bean with id 7 replaces
     * index 1, while a bean with id 9 gives [5, 7, 9].
     */
    public void setTabImagePopup(ImagePopupBean bean, int position) {
        if (bean == null) {
            return;
        }
        // Set only when the scan finds a matching id, so that the append below is skipped.
        boolean exist = false;
        switch (position) {
            case 0:
                // An empty existing list is discarded rather than reused, so anyone holding the
                // old list instance will not see the new bean.
                if (msg_tab == null || msg_tab.isEmpty()) {
                    msg_tab = new ArrayList<>();
                    msg_tab.add(bean);
                    return;
                }
                for (int i = 0; i < msg_tab.size(); i++) {
                    // id is a long primitive, so == compares values; with duplicate ids only the
                    // first match is replaced.
                    if (msg_tab.get(i).id == bean.id) {
                        exist = true;
                        msg_tab.set(i, bean);
                        break;
                    }
                }
                if (!exist) {
                    msg_tab.add(bean);
                }
                break;
            case 1:
                if (trend_tab == null || trend_tab.isEmpty()) {
                    trend_tab = new ArrayList<>();
                    trend_tab.add(bean);
                    return;
                }
                for (int i = 0; i < trend_tab.size(); i++) {
                    if (trend_tab.get(i).id == bean.id) {
                        exist = true;
                        trend_tab.set(i, bean);
                        break;
                    }
                }
                if (!exist) {
                    trend_tab.add(bean);
                }

                break;
            case 3:
                if (friend_tab == null || friend_tab.isEmpty()) {
                    friend_tab = new ArrayList<>();
                    friend_tab.add(bean);
                    return;
                }
                for (int i = 0; i < friend_tab.size(); i++) {
                    if (friend_tab.get(i).id == bean.id) {
                        exist = true;
                        friend_tab.set(i, bean);
                        break;
                    }
                }
                if (!exist) {
                    friend_tab.add(bean);
                }
                break;
            case 2:
                if (mine_tab == null || mine_tab.isEmpty()) {
                    mine_tab = new ArrayList<>();
                    mine_tab.add(bean);
                    return;
                }
                for (int i = 0; i < mine_tab.size(); i++) {
                    if (mine_tab.get(i).id == bean.id) {
                        exist = true;
                        mine_tab.set(i, bean);
                        break;
                    }
                }
                if (!exist) {
                    mine_tab.add(bean);
                }

                break;
            case 4:
                if (voice_room_tab == null || voice_room_tab.isEmpty()) {
                    voice_room_tab = new ArrayList<>();
                    voice_room_tab.add(bean);
                    return;
                }
                for (int i = 0; i < voice_room_tab.size(); i++) {
                    if (voice_room_tab.get(i).id == bean.id) {
                        exist = true;
                        voice_room_tab.set(i, bean);
                        break;
                    }
                }
                if (!exist) {
                    voice_room_tab.add(bean);
                }
                break;
            // Positions other than 0 to 4 leave every list unchanged.
            default:
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order must match the Parcel constructor exactly: friend, trend, msg, mine, voice
        // room. Swapping any two would load lists into the wrong tabs.
        dest.writeTypedList(this.friend_tab);
        dest.writeTypedList(this.trend_tab);
        dest.writeTypedList(this.msg_tab);
        dest.writeTypedList(this.mine_tab);
        dest.writeTypedList(this.voice_room_tab);
    }

    public HomePopupBean() {
    }

    public HomePopupBean(Parcel in) {

        // A list written as null is read back as null, so unset tabs stay unset after the round
        // trip.
        this.friend_tab = in.createTypedArrayList(ImagePopupBean.CREATOR);
        this.trend_tab = in.createTypedArrayList(ImagePopupBean.CREATOR);
        this.msg_tab = in.createTypedArrayList(ImagePopupBean.CREATOR);
        this.mine_tab = in.createTypedArrayList(ImagePopupBean.CREATOR);
        this.voice_room_tab = in.createTypedArrayList(ImagePopupBean.CREATOR);
    }

    public static final Parcelable.Creator<HomePopupBean> CREATOR = new Parcelable.Creator<HomePopupBean>() {
        @Override
        public HomePopupBean createFromParcel(Parcel source) {
            return new HomePopupBean(source);
        }

        @Override
        public HomePopupBean[] newArray(int size) {
            return new HomePopupBean[size];
        }
    };
}
