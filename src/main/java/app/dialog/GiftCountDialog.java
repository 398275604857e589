/*
 * Full-width dialog at the bottom of the screen where the user types a gift quantity and confirms
 * it. showWithText shows the dialog, which runs onCreate to inflate the binding, then fills the
 * field and raises the keyboard. The send button's click checks the number, passes it to the
 * listener and dismisses.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;

import app.ui.binding.DialogNumberBinding;
import app.util.toast.ToastUtils;
import app.util2.UiUtils;

import cn.lannenia.favo.R;

/**
 * <pre>
 * desc   : 礼物数量输入弹框
 * </pre>
 */
public class GiftCountDialog extends BaseWindowDialog {

    public GiftCountListener listener;

    public DialogNumberBinding binding;

    public GiftCountDialog(Context context) {
        super(context, R.style.dialog_bottom_anim);
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard from the number field before the dialog closes.
        UiUtils.hideKeyboard(binding.etNumber);
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogNumberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is dimmed to 0.3 alpha while the trimmed text is blank. It stays
                // clickable, and the click handler answers the blank case with a toast.
                if (s.toString().trim().length() > 0) {
                    binding.tvSendNumber.setAlpha(1);
                } else {
                    binding.tvSendNumber.setAlpha(0.3f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.tvSendNumber.setOnClickListener(v -> {
            // Example: " 12 " trims to 12, goes to the listener, and the dialog closes; "0" shows
            // a toast and keeps the dialog open.
            String s = binding.etNumber.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                ToastUtils.showToast(getContext(), "请先输入数量");
                return;
            }
            int num = Integer.parseInt(s);
            if (num < 1) {
                ToastUtils.showToast(getContext(), "礼物数量不能为0");
                return;
            }
            if (listener != null) {
                listener.onCountConfirmed(num);
            }
            dismiss();
        });
    }

    /**
     * 确认数量
     *
     * @param count    预填的数量
     * @param listener 点击回调
     */
    public void showWithText(String count, GiftCountListener listener) {
        // show has to come first, because it runs onCreate on the first show, and onCreate creates
        // the binding used just below.
        super.show();
        this.listener = listener;
        // A null count becomes an empty field.
        if (TextUtils.isEmpty(count)) {
            count = "";
        }
        binding.etNumber.setText(count);
        UiUtils.requestFocusAndShowKeyboard(binding.etNumber);
    }

    public interface GiftCountListener {
        void onCountConfirmed(int count);
    }

}
