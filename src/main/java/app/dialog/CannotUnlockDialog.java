package app.dialog;

import android.content.Context;
import android.os.Bundle;

import cn.lannenia.favo.R;

/**
 * Tells the user that the coin balance is too low to unlock; its one button closes it
 * (UserSession.checkDiamondEnough with showDialog).
 */
public class CannotUnlockDialog extends BaseWindowDialog {

    public CannotUnlockDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cannot_unlock);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
