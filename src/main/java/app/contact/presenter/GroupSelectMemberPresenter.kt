/*
 * Builds a two-tab member picker for a group. initData reads the group id and any earlier
 * selection from the launching intent, fetches the group's members split by gender, marks those
 * chosen before, and gives the view one GroupSelectMemberListFragment per tab. The intent, the
 * fragment creator and the tab setup all come from getCurrentActivity, so initData needs an
 * attached activity to show anything. selectMembers holds the earlier selection and is public so
 * callers can read or replace it.
 */
package app.contact.presenter

import android.os.Bundle
import app.base.presenter.EmptyPresenter
import app.group.api.GroupRequests
import app.group.family.contract.SuggestionCallback
import app.util4.showMessageToast
import app.util4.showToastRes
import app.pager.PagerItems
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.message.group.bean.GroupMemberSelectListBean
import cn.lannenia.maybe.message.group.ui.GroupSelectMemberListFragment

class GroupSelectMemberPresenter(private val mView: SuggestionCallback) : EmptyPresenter(mView) {

    private var mGroupId: Long = 0
    /**
     * Starts empty and is replaced by the intent's parcel when one is present.
     */
    var selectMembers: GroupMemberSelectListBean =
        GroupMemberSelectListBean(ArrayList(), ArrayList())
    private var mGroupChatModel: GroupRequests = GroupRequests(mView.rxProvider)

    fun initData() {
        mView.getCurrentActivity()?.intent?.let {
            mGroupId = it.getLongExtra("group_id", 0)
            selectMembers = (it.getParcelableExtra("group_data_bean")
                ?: GroupMemberSelectListBean(ArrayList(), ArrayList()))
        }

        // A missing or non-positive group_id shows a toast and closes the view before any request
        // is made.
        if (mGroupId <= 0) {
            showToastRes(R.string.load_data_failed_rejoin)
            mView.closeView()
            return
        }
        mGroupChatModel.fetchGroupMemberSelect(mGroupId, object : DefaultObserver<GroupMemberSelectListBean?>() {
                override fun onNext(item: GroupMemberSelectListBean?) {
                    if (item == null) {
                        // A null body is routed to onError with no exception, which shows the
                        // generic server error.
                        onError(null)
                        return
                    }
                    val creator = PagerItems.FragmentCreator(mView.getCurrentActivity())
                    // Index 1 builds the male tab and index 0 the female one, matching the is_male
                    // flag set below.
                    val array = mutableListOf("\u5973\u795e", "\u7537\u795e")
                    for (i in array.indices) {
                        val args = Bundle()
                        if (i == 1) {
                            // Every fetched man whose uid matches an earlier selection is marked;
                            // each pair is compared, so cost grows with both list sizes, and no
                            // flag is ever cleared.
                            selectMembers.men_members?.forEach { select ->
                                item.men_members?.forEach {
                                    if (select.uid == it.uid) {
                                        it.isSelected = true
                                    }
                                }
                            }
                            args.putBoolean("is_male", true)
                            args.putParcelableArrayList(
                                "list",
                                item.men_members
                            )
                            // Each tab gets both the full fetched list and the earlier selection
                            // for its gender.
                            args.putParcelableArrayList(
                                "selected_list",
                                selectMembers.men_members
                            )
                        } else {
                            selectMembers.women_members?.forEach { select ->
                                item.women_members?.forEach {
                                    if (select.uid == it.uid) {
                                        it.isSelected = true
                                    }
                                }
                            }
                            args.putBoolean("is_male", false)
                            args.putParcelableArrayList(
                                "list",
                                item.women_members
                            )
                            args.putParcelableArrayList(
                                "selected_list",
                                selectMembers.women_members
                            )
                        }
                        // Tabs are added in array order, so the titles passed to showSuggestions
                        // line up with their fragments.
                        creator.add(
                            array[i],
                            GroupSelectMemberListFragment::class.java,
                            args
                        )
                    }
                    mView.showSuggestions(array, creator)
                }

                override fun onError(exception: ApiException?) {
                    super.onError(exception)
                    // Uses the app's server_error string when there is no exception or no message.
                    val errString = exception?.message ?: MainApplication.getAppContext()
                        .getString(R.string.server_error)
                    errString.showMessageToast()
                }
            })
    }
}
