/*
 * Bottom share panel for a voice room with two ViewPager pages: the first lists chat rooms and
 * recent contacts, and the second lists only intimate friends. The room id is kept in the
 * arguments, and show() dismisses any panel already under the class-name tag before adding a new
 * one. In onViewCreated, both page fragments are found or created in childFragmentManager,
 * attached through ChatPagerAdapter, and then filled by populateLists from RedPackageManager and
 * RecentSessionManager. Tapping a tab icon moves the pager, and onPageSelected records currentPage
 * and switches the tab indicators.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.chat.RecentContactItem
import app.chat2.RecentSessionManager
import app.chatroom.ui.RedPackageManager
import app.util2.DensityUtils
import app.lantaren.manager.VoiceRoomShareBean
import app.lantaren.manager.LantaRenShareFragment
import cn.lannenia.favo.R
import android.widget.ImageView

/**
 * @Description:语音房-分享面板
 */
class LantaRenShareDialog() : LifecycleFragment(), View.OnClickListener {

    // The room is kept in the arguments, so a panel the system re-creates shares the same room.
    private val lantaRenId by lazy { requireArguments().getLong("lanta_ren_id") }

    /**
     * The key must match the one the lazy lantaRenId reads.
     */
    constructor(context: Context, lantaRenId: Long) : this() {
        arguments = Bundle().apply { putLong("lanta_ren_id", lantaRenId) }
    }

    //当前联系人的页码
    private var contactPage = 0
    // 亲密度的页码
    private val lovePage = 1
    //当前View的页数
    private var currentPage: Int = contactPage
    //存放ViewPager页面的List
    private val pages: MutableList<LantaRenShareFragment> = mutableListOf()
    /**
     * Each getter calls requireView and looks the view up again on every access, so these work
     * only while the fragment has a view.
     */
    private val view_pager: ViewPager get() = requireView().findViewById(R.id.view_pager)
    private val iv_contact: ImageView get() = requireView().findViewById(R.id.iv_contact)
    private val iv_intimate: ImageView get() = requireView().findViewById(R.id.iv_intimate)
    private val view_contact: View get() = requireView().findViewById(R.id.view_contact)
    private val view_intimate: View get() = requireView().findViewById(R.id.view_intimate)

    // Page 0 lists chat rooms first and then every recent contact; lazy, so the adapter and
    // populateLists always use the same fragment instance (in a panel the system re-creates, the
    // page restored with it).
    private val contactList by lazy {
        // Matches on the tab_name argument. If nothing matches, or the match isn't a
        // LantaRenShareFragment, a new fragment is built for this room.
        childFragmentManager.fragments.find { it.arguments?.getString("tab_name") == "最近聊天" } as? LantaRenShareFragment
            ?: LantaRenShareFragment(requireContext(), lantaRenId,"最近聊天")
    }
    /**
     * Same lookup for the intimacy page, keyed by its own tab name.
     */
    private val loveList by lazy {
        childFragmentManager.fragments.find { it.arguments?.getString("tab_name") == "亲密度" } as? LantaRenShareFragment
            ?: LantaRenShareFragment(requireContext(), lantaRenId, "亲密度")
    }


    companion object {
        fun show(context: Context, fm: FragmentManager, lantaRenId:Long){
            // An existing panel under the same tag is dismissed first, so repeated calls replace
            // it rather than stack.
            var dialog = fm.findFragmentByTag(LantaRenShareDialog::class.java.name) as? LantaRenShareDialog
            dialog?.dismiss()
            dialog = LantaRenShareDialog(context, lantaRenId)
            dialog.show(fm, LantaRenShareDialog::class.java.name)
        }
    }

    /**
     * Builds both lists in one pass. Chat rooms go only to page 0, with uid 0 and online false.
     * Each RecentContactItem goes to page 0, and also to page 1 when it is an intimacy friend.
     * Other session types are skipped, and a null chatRooms or sessionItems adds nothing. For
     * example, 2 rooms and 3 contacts with one intimate give page 0 five items and page 1 one
     * item.
     */
    private fun populateLists() {
        val livesList = mutableListOf<VoiceRoomShareBean>()
        val sessionList = mutableListOf<VoiceRoomShareBean>()
        RedPackageManager.getInstance().chatRooms?.forEach {
            val shareItem = VoiceRoomShareBean(
                it.name ,
                it.avatar ,
                it.avatar_dress ,
                0 ,
                false ,
                it.id ,
                it.start_color ,
                it.end_color ,
                it.tag
            )
            livesList.add(shareItem)
        }
        RecentSessionManager.getInstance().sessionItems?.forEach {
            if (it is RecentContactItem) {
                val shareItem = VoiceRoomShareBean(
                    it.name,
                    it.avatar,
                    it.headImage,
                    it.uid,
                    it.isOnline,
                    0,
                    "",
                    "",
                    ""
                )
                // A null friendEx counts as not intimate.
                val intimate = it.friendEx?.isIntimacyFriend == true
                if (intimate){
                    sessionList.add(shareItem)
                }
                livesList.add(shareItem)
            }
        }
        contactList.setShareItems(livesList)
        loveList.setShareItems(sessionList)
    }

    /**
     * Only records the index and doesn't move the pager; onViewCreated applies it to
     * view_pager.currentItem.
     */
    fun setCurrentPage(index: Int) {
        this.currentPage = index
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_contact -> { //点击“最近聊天”时，切换到第0页（最近聊天的index默认为0）
                view_pager.currentItem = contactPage
            }
            R.id.iv_intimate -> { //点击"亲密度"时，切换到第1页（亲密度index+1）
                view_pager.currentItem = lovePage
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless style with the bottom animation, set in onCreate before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_bottom_anim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_voice_room_share, container, false)
    }

    /**
     * Sizing happens in onResume, once the dialog window exists: full width, 360dp high, anchored
     * to the bottom. Nothing is changed when dialog or its window is null.
     */
    override fun onResume() {
        super.onResume()
        dialog?.let {
            val window = it.window
            if (window != null) {
                val attributes = window.attributes
                attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes?.height = DensityUtils.dp2px(context, 360f)
                attributes?.gravity = Gravity.BOTTOM
                window.attributes = attributes
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order fixes the indices: contactList is page 0 (contactPage) and loveList is page 1
        // (lovePage).
        pages.add(contactList)
        pages.add(loveList)
        // Uses childFragmentManager, the same manager contactList and loveList search, so restored
        // page fragments are found there.
        view_pager.adapter = ChatPagerAdapter(childFragmentManager)
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
            override fun onPageSelected(position: Int) {
                setCurrentPage(position)
                // Page 1 highlights the intimacy tab; any other position highlights recent chats.
                if (position == lovePage) {
                    view_contact.visibility = View.GONE
                    iv_contact.setImageResource(R.drawable.img_current_chat)
                    view_intimate.visibility = View.VISIBLE
                    iv_intimate.setImageResource(R.drawable.icon_intimate_degree_selected)
                } else {
                    view_contact.visibility = View.VISIBLE
                    iv_contact.setImageResource(R.drawable.img_current_chat_selected)
                    view_intimate.visibility = View.GONE
                    iv_intimate.setImageResource(R.drawable.icon_intimate_degree)

                }
            }

        })

        // With currentPage at its default 0, this opens on the recent-chat page.
        view_pager.currentItem = currentPage

        // Lists are filled after the adapter is attached, pushing data into both page fragments
        // through setShareItems.
        populateLists()

        iv_contact.setOnClickListener(this)
        iv_intimate.setOnClickListener(this)
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed, and the other
     * page is held at STARTED.
     */
    inner class ChatPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
        override fun getItem(position: Int): Fragment {
            return pages[position]
        }

        override fun getCount(): Int {
            return pages.size
        }
        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged
            // and instantiate it again.
            return POSITION_NONE
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
