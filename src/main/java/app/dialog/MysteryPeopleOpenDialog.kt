/*
 * Shows a dialog with a person's avatar and nickname. Its confirm button opens a chat with that
 * person through AppRouter and closes the dialog, while the close icon only dismisses it.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import app.router.AppRouter
import app.ui.binding.DialogMysteryPeopleOpenBinding
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.MysteryPeopleInfo

class MysteryPeopleOpenDialog(context: Context) : BaseWindowDialog(context) {
    private lateinit var mBinding: DialogMysteryPeopleOpenBinding


    /**
     * When info is null, returns without showing. show() comes first because mBinding is assigned
     * in onCreate, which the first show triggers.
     */
    fun showPerson(info: MysteryPeopleInfo?) {
        info ?: return
        super.show()
        mBinding.avatarImg.apply {
            load(info.avatar, R.drawable.icon_avatar_default)
        }
        mBinding.nameTxt.text = info.nick
        mBinding.confirmTxt.setOnClickListener {
            // Null fields are passed as an empty string or 0L.
            AppRouter.startChat(info.nick ?: "", info.avatar ?: "", info.accid
                ?: "", info.uid ?: 0L, null, "MYSTERY_PEOPLE")
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogMysteryPeopleOpenBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.closeImg.setOnClickListener {
            dismiss()
        }
    }

}
