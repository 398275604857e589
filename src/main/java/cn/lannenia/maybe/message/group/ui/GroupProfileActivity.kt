/*
 * Hosts the group profile screen. It reads a positive "group_id" from the launching intent, then
 * places a GroupProfileFragment in the container and hands it the intent extras. If the id is
 * missing or not positive, the activity closes at once. The title bar's back button closes it as
 * well.
 */
package cn.lannenia.maybe.message.group.ui

import android.os.Bundle
import app.ui.binding.ActivityGroupProfileBinding
import app.tracking.EventTracker
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

/**
 * 群资料
 */
@Route(path = "/message/group_profile")
class GroupProfileActivity : BaseActivity() {

    private var groupId: Long = 0

    private lateinit var mBinding: ActivityGroupProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityGroupProfileBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.titleBar.tvTitle.text = getString(R.string.family_info)
        mBinding.titleBar.btnBack.setOnClickListener {
            closeActivity()
        }
        // A missing extra reads as 0, which fails the check below, so the screen closes without
        // showing a fragment.
        groupId = intent.getLongExtra("group_id", 0)
        if (groupId > 0) {
            addProfileFragment()
        } else {
            closeActivity()
        }
    }

    fun addProfileFragment() {
        supportFragmentManager.beginTransaction().apply {
            GroupProfileFragment().also { fragment ->
                intent.extras?.let {
                    // The fragment receives the whole extras bundle, so "group_id" and any other
                    // extras reach it under the same keys; with no extras its arguments stay
                    // unset.
                    fragment.arguments = it
                }
                // Using replace rather than add leaves at most this one fragment in fl_container,
                // tagged with the fragment's class name.
                replace(R.id.fl_container, fragment, fragment.javaClass.name)
            }

        }.commit()
    }

    override fun getTrackProperties(): JSONObject {
        return EventTracker.buildJSONObject(-101, 14)
    }
}
