/*
 * Turns the make-friends response into the page's tab pager and its top-right entrance. A missing
 * or tab-less response, or any API error, falls back to a single default tab of type NORMAL. Each
 * tab becomes a NearFriendsFragment when its type is DISTANCE and a MakeFriendsFlowFragment
 * otherwise. The titles are bound to the indicator before the pager jumps to the stored offset.
 * The entrance shows either an SVGA animation or a static image, and its clicks go through
 * EntranceClickListener.
 */
package cn.lannenia.maybe.makefriends

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.friends.api.MakeFriendsFlowFragment
import app.friends.api.NearFriendsFragment
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.ui.indicator.IndicatorHelper
import app.util2.DensityUtils
import app.pager.PagerItems
import app.pager.TabPagerAdapter
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.MakeFriendTab
import cn.lannenia.maybe.bean.MakeFriendsBean
import com.opensource.svgaplayer.SVGAParser
import java.net.URL

class MakeFriendsSubscriber(val fragment: MakeFriendsFragment) : DefaultObserver<MakeFriendsBean>() {

    override fun onNext(bean: MakeFriendsBean?) {
        val currentBean: MakeFriendsBean
        // A null bean, a null tab_list and an empty tab_list all take this fallback branch.
        if (bean == null || bean.tab_list?.isNotEmpty() != true) {
            val defaultList = ArrayList<MakeFriendTab>()
            defaultList.add(MakeFriendTab("交友", "NORMAL"))
            currentBean = MakeFriendsBean(null, null, false, defaultList, null)
        } else {
            currentBean = bean
        }
        //添加tab页面
        currentBean.tab_list?.let {
            MakeFriendsFragment.setTabList(fragment, it)
            //设置adapter
            val creator = PagerItems.FragmentCreator(MakeFriendsFragment.getFragmentContext(fragment))
            val titleList = ArrayList<String>()
            for (i in it.indices) {
                val nick = it[i].tab_name
                val type = it[i].tab_type
                // If several tabs share the stored type, the last matching index wins; if none
                // match, the tab index is left as it was.
                if (MakeFriendsFragment.getTabType(fragment) == type) {
                    MakeFriendsFragment.setTabIndex(fragment, i)
                }
                val args = Bundle()
                args.putString("type", type)
                args.putString("nick", nick)
                // Only the first tab's arguments carry the whole bean.
                if (i == 0) {
                    args.putParcelable("object", currentBean)
                }
                if (TextUtils.equals("DISTANCE", type)) {
                    creator.add(nick, NearFriendsFragment::class.java, args)
                } else {
                    creator.add(nick, MakeFriendsFlowFragment::class.java, args)
                }
                // A null name still adds a page but no title, so titleList can end up shorter than
                // the page list.
                nick?.let { name -> titleList.add(name) }
            }
            val adapter = TabPagerAdapter(fragment.childFragmentManager, creator.build())
            // Setting the limit to the tab count keeps every page alive, so 3 tabs give a limit of
            // 3.
            MakeFriendsFragment.binding(fragment).viewPager.offscreenPageLimit = it.size
            MakeFriendsFragment.binding(fragment).viewPager.adapter = adapter

            //绑定到指示器
            val context = fragment.context
            IndicatorHelper.bindTitleIndicator(
                context,
                MakeFriendsFragment.binding(fragment).indicator,
                MakeFriendsFragment.binding(fragment).viewPager,
                titleList,
                false,
                R.color.color_333333,
                DensityUtils.dpToPx(context, 4f),
                R.color.color_666666,
                R.color.color_333333,
                DensityUtils.dpToPx(context, 15f),
                DensityUtils.dpToPx(context, 20f),
                Typeface.DEFAULT_BOLD
            )
            //设置偏移到
            MakeFriendsFragment.binding(fragment).viewPager.setCurrentItem(MakeFriendsFragment.getTopOffset(fragment))
            MakeFriendsFragment.restartGifsNow(fragment)
        }
        //右上角的入口
        currentBean.top_right_icon_entrance?.let {
            MakeFriendsFragment.binding(fragment).entranceFl.visibility = View.VISIBLE
            // Any animation_type other than exactly "SVGA", including null, takes the static image
            // path.
            if (TextUtils.equals(it.animation_type, "SVGA")) {
                MakeFriendsFragment.binding(fragment).entranceImg.visibility = View.GONE
                // entranceSvga is not made visible here; EntranceSvgaCallback shows it only after
                // parsing succeeds.
                SVGAParser(fragment.context).parseFromUrl(
                    URL(it.float_icon), EntranceSvgaCallback(
                        this
                    )
                )
            } else {
                MakeFriendsFragment.binding(fragment).entranceImg.visibility = View.VISIBLE
                MakeFriendsFragment.binding(fragment).entranceSvga.visibility = View.GONE
                MakeFriendsFragment.binding(fragment).entranceImg.loadDefault(it.float_icon)
            }
            MakeFriendsFragment.binding(fragment).entranceFl.setOnClickListener(
                EntranceClickListener(
                    it,
                    this
                )
            )
        }
    }

    override fun onError(e: ApiException?) {
        // Errors reuse the null path, so a failed request still builds the single default tab.
        onNext(null)
    }
}
