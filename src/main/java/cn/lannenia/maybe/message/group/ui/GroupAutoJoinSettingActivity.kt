/*
 * Lets the user turn group auto-join on or off and pick the condition for each rule. initViews
 * reads the group id and the current settings from the intent, hands them to the presenter, and
 * fills the list only when auto-join is on. The switch and the select dialog both go through
 * presenter.postSetAutoJoinGroupConditions, and the presenter reports back through
 * setLantaRenEnabled, which refreshes the rows and the section's visibility. When the screen
 * pauses, the presenter's current condition is posted on EventBus.
 */
package cn.lannenia.maybe.message.group.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import cn.lannenia.favo.R
import app.ui.binding.ActivityGroupAutoJoinSettingBinding
import app.dialog.ActionCallback
import cn.lannenia.maybe.dialog.CommonSelectDialog
import app.dialog.DialogEvent
import app.events.AutoJoinConditionPayload
import cn.lannenia.maybe.message.group.bean.GroupAutoJoinCondition
import cn.lannenia.maybe.message.group.bean.GroupAutoJoinConditionBean
import app.group.family.contract.RoomStateCallback
import app.contact.presenter.GroupAutoJoinPresenter
import org.greenrobot.eventbus.EventBus
import app.util4.TextPair
import app.util4.dp2px
import app.util4.showActivityToast
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/message/group_profileauto_join_condition")
class GroupAutoJoinSettingActivity : BaseAppActivity<GroupAutoJoinPresenter, RoomStateCallback>(), RoomStateCallback {
    /**
     * Inflated on first use, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityGroupAutoJoinSettingBinding.inflate(layoutInflater) }
    /**
     * Starts empty; rows are added only in initViews (when auto-join is open) or in
     * setLantaRenEnabled.
     */
    private val conditionAdapter = ConditionAdapter(ArrayList())

    override fun getPresenterClass(): Class<GroupAutoJoinPresenter> {
        return GroupAutoJoinPresenter::class.java
    }

    override fun getViewClass(): Class<RoomStateCallback> {
        return RoomStateCallback::class.java
    }

    /**
     * Called once the presenter has applied a change; enabled is the new on/off state of
     * auto-join. An empty adapter is first filled from the presenter's conditions, otherwise the
     * rows already held are just redrawn.
     */
    override fun setLantaRenEnabled(enabled: Boolean) {
        // The adapter stays empty when the screen opened with auto-join off, so the first change
        // fills it from the presenter. Later changes only redraw the rows it already holds.
        if (conditionAdapter.data.size <= 0) {
            val conditions = presenter.getConditions()
            if (conditions != null) {
                conditionAdapter.setNewData(conditions)
            }
        } else {
            conditionAdapter.notifyDataSetChanged()
        }
        binding.conditionsTitle.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.conditionsRecycleView.visibility = if (enabled) View.VISIBLE else View.GONE
        if (enabled) {
            showActivityToast(this, "设置成功")
        } else {
            showActivityToast(this, "关闭成功")
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
        initViews()
    }

    override fun onPause() {
        super.onPause()
        // Only a non-null condition is posted. This runs on every pause, not just when the screen
        // closes, so one visit can post it more than once.
        presenter.getCondition()?.let { EventBus.getDefault().post(AutoJoinConditionPayload(it)) }
    }

    override fun showMessage(message: String?) {
        // A null message falls back to the net_error string.
        showActivityToast(this, message ?: getString(R.string.net_error))
    }

    /**
     * 页面初始化
     */
    private fun initViews() {
        ImmersionBar.with(this).apply {
            statusBarColor(R.color.color_f6f6f6)
            init()
        }
        binding.includeTitleBar.apply {
            tvTitle.text = getString(R.string.group_auto_join)
            btnBack.setOnClickListener { closeActivity() }
        }
        // A missing extra reads as 0, so it fails the groupId <= 0 check below.
        val groupId = intent.getLongExtra("group_id", 0L)
        val autoJoinBean: GroupAutoJoinConditionBean? = intent.getParcelableExtra("GROUP_AUTO_JOIN_CONDITION")
        // The return stops the presenter and views from being set up for a screen that is closing.
        if (groupId <= 0 || autoJoinBean == null) {
            closeActivity()
            return
        }
        presenter.setData(groupId, autoJoinBean)
        if (autoJoinBean.isOpenAutoJoin()) {
            binding.autoJoinSwitch.isChecked = true
            binding.conditionsTitle.visibility = View.VISIBLE
            binding.conditionsRecycleView.visibility = View.VISIBLE
            // Rows come from the passed-in bean only when auto-join is open. Otherwise the list is
            // filled later from the presenter.
            conditionAdapter.setNewData(autoJoinBean.condition_list)
        } else {
            binding.autoJoinSwitch.isChecked = false
            binding.conditionsTitle.visibility = View.GONE
            binding.conditionsRecycleView.visibility = View.GONE
        }
        binding.conditionsRecycleView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.conditionsRecycleView.addItemDecoration(DividerDecoration.builder(this).apply {
            asSpace()
            size(dp2px(12))
        }.build())
        // getItem can give null; openConditionDialog accepts null and returns early in that case.
        conditionAdapter.setOnItemClickListener { _, _, position -> openConditionDialog(conditionAdapter.getItem(position)) }
        binding.conditionsRecycleView.adapter = conditionAdapter
        // Passes -1 for the first two arguments, together with the new checked state. The result
        // arrives through setLantaRenEnabled.
        binding.autoJoinSwitch.setOnCheckedChangeListener { _, isChecked -> presenter.postSetAutoJoinGroupConditions(-1, -1, isChecked) }
    }

    fun openConditionDialog(condition: GroupAutoJoinCondition?) {
        // isNullOrEmpty covers a null condition, a null list and an empty list, so none of these
        // opens a dialog.
        if (condition?.conditions.isNullOrEmpty()) {
            return
        }

        val dialog = CommonSelectDialog(mActivity)
        dialog.setListData(condition?.conditions, ConditionTextProvider)
        // When no option matches current_condition_id, firstOrNull returns null and nothing is
        // preselected.
        condition?.conditions?.firstOrNull { it.id == condition.current_condition_id }?.let { dialog.setSelectedItem(it) }
        dialog.setCancelOutside(false)
        dialog.setMode(CommonSelectDialog.MODE_SINGLE)
        dialog.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setActionCallback(object : ActionCallback {
            override fun onDataChanged(data: Any?) {
                // A blank first value returns without posting anything.
                val selectedValue = dialog.getSelectedValue() as TextPair
                if ((selectedValue.first as String).isBlank()) {
                    return
                }
                // The dialog's selected position, read as .x, is used as the index into this
                // condition's own option list.
                val selectedCondition = condition?.conditions?.get(dialog.getSelectedPosition().x)
                if (selectedCondition != null) {
                    // condition is non-null here because of the early return at the top. The
                    // rule's condition_mark is sent with the chosen option's id.
                    presenter.postSetAutoJoinGroupConditions(condition!!.condition_mark, selectedCondition.id)
                }
            }

            override fun onSelected(event: DialogEvent?) {
            }

            override fun onEnabledChanged(enabled: Boolean) {
            }

        })
        dialog.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setAutoDismiss(true)
        dialog.showDialog()
    }

    /**
     * Inner class, so it holds a reference to the activity. Each row shows the rule's
     * condition_title and the text of getConditionItem().
     */
    inner class ConditionAdapter(data: MutableList<GroupAutoJoinCondition>) :
        BaseQuickAdapter<GroupAutoJoinCondition, DefaultViewHolder>(
            R.layout.layout_item_group_auto_join_conditions,
            data
        ) {
        override fun convert(helper: DefaultViewHolder, item: GroupAutoJoinCondition?) {
            // A null item leaves the recycled row's text as it was.
            item?.let {
                // setText returns the holder, so the second text is set through the value it
                // returns.
                val tv = helper.setText(R.id.condition_title_tv, it.condition_title)
                tv.setText(R.id.condition_tv, it.getConditionItem()?.condition)
            }
        }

    }
}
