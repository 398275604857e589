/*
 * Dialog action whose confirm runs the base confirm handling, then navigates to the info-edit
 * route.
 */
package cn.lannenia.favo.ui.main.rank

import framework.core.common.dialog.BaseDialogAction
import framework.core.router.navigation.Router

internal class EditInfoAction : BaseDialogAction() {
    override fun onConfirm() {
        super.onConfirm()
        Router.navigate("/me/info/edit", null)
    }
}
