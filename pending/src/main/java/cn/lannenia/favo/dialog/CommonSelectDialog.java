package cn.lannenia.favo.dialog;

import cn.lannenia.favo.view.wheel.WheelView;

/**
 * Selection dialog with a left and a right wheel picker.
 */

public class CommonSelectDialog extends BaseDialog {

    /**
     * Filled by CommonSelectDialog_ViewBinding after construction, so it stays null until binding
     * has run.
     */
    public WheelView wheelViewLeft;
    public WheelView wheelViewRight;

    protected CommonSelectDialog() {
        super(null);
    }
}
