/*
 * Shows a four-column grid of default avatars chosen by the user's gender and lets one be
 * selected, posting an AvatarSelectedEvent on each tap. The avatar list comes from the fragment's
 * arguments. HeaderAdapter keeps the selection both in its items' selected flags and in the two
 * positions it tracks, and it redraws only the rows that change.
 */
package cn.lannenia.favo.login

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lannenia.favo.R
import cn.lannenia.favo.bean.DefaultAvatarConfig

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import shared.image.loader.ImageLoaderProvider
import shared.core.common.DisplayUtils
import app.base.fragment.BaseFragment
import shared.core.app.user.UserSession
import shared.core.app.event.AvatarSelectedEvent

import org.greenrobot.eventbus.EventBus

class HeaderFragment: BaseFragment() {
    override fun getLayoutId(): Int {
        return 2131492986
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = GridLayoutManager(activity, 4)
        val headerAdapter = HeaderAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = headerAdapter
        // With no avatar_list argument the adapter gets no data and the grid stays empty.
        arguments?.getParcelable<DefaultAvatarConfig.DefaultAvatarBean>("avatar_list")?.run {
            val listData = arrayListOf<HeaderBean>()
            // 1 selects the male avatar list
            if (UserSession.getGender() == 1) {
                this.male_list.forEach {
                    listData.add(HeaderBean(it))
                }
            } else {
                // Every gender value other than 1 shows the female list.
                this.female_list.forEach {
                    listData.add(HeaderBean(it))
                }
            }
            headerAdapter.setNewData(listData)
        }
    }

    class HeaderAdapter: BaseQuickAdapter<HeaderBean, BaseViewHolder>(2131493130) {
        /**
         * Both start at -1, which means nothing is selected; each click moves current into
         * previous before taking the new position.
         */
        var previousPosition = -1
        var currentPosition = -1
        override fun convert(helper: BaseViewHolder, item: HeaderBean) {
            ImageLoaderProvider.getInstance().displayRoundImage(mContext, helper.getView(R.id.avatar), item.avatarUrl, DisplayUtils.dp2px(mContext, 12F))

            // The position is read when the tap happens, not when the row is bound. For example,
            // tapping row 2 and then row 5 sets previous=2 and current=5, clears row 2 and marks
            // row 5; tapping row 5 again clears it and marks it again, so it stays selected.
            helper.itemView.setOnClickListener {
                previousPosition = currentPosition
                currentPosition = helper.adapterPosition
                EventBus.getDefault().post(AvatarSelectedEvent(item.avatarUrl))
                if (previousPosition != -1) {
                    this@HeaderAdapter.data[previousPosition].selected = false
                    notifyItemChanged(previousPosition)
                }
                if (currentPosition != -1) {
                    this@HeaderAdapter.data[currentPosition].selected = true
                    notifyItemChanged(currentPosition)
                }
            }
            // The stroke follows the stored flag, so the selection survives rebinding and view
            // recycling.
            helper.getView<ImageView>(R.id.iv_stroke).visibility = if (item.selected) View.VISIBLE else View.GONE
        }
    }

    class HeaderBean(val avatarUrl: String?): Parcelable {
        var selected: Boolean = false

        /**
         * Reads the URL and then the selected byte, the same order writeToParcel writes them;
         * selected is not a constructor parameter, so it is restored here.
         */
        constructor(parcel: Parcel) : this(parcel.readString()) {
            selected = parcel.readByte() != 0.toByte()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(avatarUrl)
            parcel.writeByte(if (selected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HeaderBean> {
            override fun createFromParcel(parcel: Parcel): HeaderBean {
                return HeaderBean(parcel)
            }

            override fun newArray(size: Int): Array<HeaderBean?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
