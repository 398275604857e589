/*
 * Four-box verification code entry: a cursorless EditText captures typed text, each change is
 * moved into the code buffer and the field is emptied, and the buffered characters are shown one
 * per TextView box. A delete key press removes the last buffered character through
 * deleteLastDigit. The listener hears when the fourth character arrives and when one is removed,
 * and optional XML attributes style all four boxes in the constructor.
 */
package cn.lannenia.maybe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.DensityUtils;

import cn.lannenia.favo.R;

public class SecurityCodeView extends RelativeLayout {

    /**
     * Holds at most four entered characters and is the only source the boxes are redrawn from.
     */
    public final StringBuffer code = new StringBuffer();

    public final TextView[] digitViews;//4个验证码文本框
    //输入框，输入的文字不会显示出来，来拿去用户输入内容
    public final EditText editText;
    /**
     * Set to the full code only when the fourth character arrives, and to an empty string by
     * clearCode; null before either.
     */
    public String editContent;
    /**
     * Matches the buffer length after each text change; its start value of 4 with an empty buffer
     * makes an early delete do nothing.
     */
    public int inputIndex = 4;
    //验证码输入框的UI修改,支持style、drawable
    public int boxSize;
    public int textColor;
    public Drawable background;

    /**
     * onInputComplete fires each time the buffer fills to four characters; onDigitDeleted is
     * called here only with true, after a character is removed.
     */
    public interface InputCompleteListener {
        void onInputComplete();

        void onDigitDeleted(boolean last);
    }

    public SecurityCodeView.InputCompleteListener inputCompleteListener;

    public void setInputCompleteListener(SecurityCodeView.InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取验证码框属性
        if (attrs != null) {
            // Read only when attrs is given; without them boxSize and textColor stay 0 and
            // background null, so the boxes keep the inflated layout's styling.
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, cn.lannenia.maybe.R.styleable.SecurityCodeView);
            // The size falls back to 60dp.
            boxSize = ta.getDimensionPixelSize(cn.lannenia.maybe.R.styleable.SecurityCodeView_boxSize, DensityUtils.dp2px(context, 60f));
            textColor = ta.getColor(cn.lannenia.maybe.R.styleable.SecurityCodeView_codeTextColor, context.getResources().getColor(R.color.white));
            background = ta.getDrawable(cn.lannenia.maybe.R.styleable.SecurityCodeView_codeBackground);
            ta.recycle();
        }

        digitViews = new TextView[4];

        View.inflate(context, R.layout.view_security_code, this);
        this.editText = this.findViewById(R.id.item_code_et);
        this.digitViews[0] = this.findViewById(R.id.item_code_iv1);
        this.digitViews[1] = this.findViewById(R.id.item_code_iv2);
        this.digitViews[2] = this.findViewById(R.id.item_code_iv3);
        this.digitViews[3] = this.findViewById(R.id.item_code_iv4);
        // Each box's layout params are sized from a task posted to that box rather than directly;
        // a boxSize of 0 leaves the layout's own sizes.
        if (boxSize > 0) {
            digitViews[0].post(new Runnable() {
                @Override
                public void run() {
                    digitViews[0].getLayoutParams().height = boxSize;
                    digitViews[0].getLayoutParams().width = boxSize;
                }
            });
            digitViews[1].post(new Runnable() {
                @Override
                public void run() {
                    digitViews[1].getLayoutParams().height = boxSize;
                    digitViews[1].getLayoutParams().width = boxSize;
                }
            });
            digitViews[2].post(new Runnable() {
                @Override
                public void run() {
                    digitViews[2].getLayoutParams().height = boxSize;
                    digitViews[2].getLayoutParams().width = boxSize;
                }
            });
            digitViews[3].post(new Runnable() {
                @Override
                public void run() {
                    digitViews[3].getLayoutParams().height = boxSize;
                    digitViews[3].getLayoutParams().width = boxSize;
                }
            });
        }
        // A color of 0 counts as unset, so a fully transparent color attribute is ignored; with
        // attrs present the fallback is white.
        if (textColor != 0) {
            digitViews[0].setTextColor(textColor);
            digitViews[1].setTextColor(textColor);
            digitViews[2].setTextColor(textColor);
            digitViews[3].setTextColor(textColor);
        }
        if (background != null) {
            digitViews[0].setBackground(background);
            digitViews[1].setBackground(background);
            digitViews[2].setBackground(background);
            digitViews[3].setBackground(background);
        }
        this.editText.setCursorVisible(false);
        this.setupListeners();
    }

    public String getEditContent() {
        return editContent;
    }

    /**
     * Empties the buffer, editContent and every box but leaves inputIndex as it was; the next
     * typed text sets it to the buffer length again.
     */
    public void clearCode() {
        code.delete(0, code.length());
        editContent = code.toString();
        for (TextView textView : digitViews) {
            textView.setText("");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes the character before inputIndex and blanks its box: buffer 123 with inputIndex 3
     * becomes 12, inputIndex 2, box 2 cleared. If inputIndex is 0 it is reset to 4 and true
     * returned with nothing removed; other paths return false.
     */
    public boolean deleteLastDigit() {
        if (inputIndex == 0) {
            inputIndex = 4;
            return true;
        } else if (code.length() > 0) {
            code.delete(inputIndex - 1, inputIndex);
            inputIndex--;
            digitViews[code.length()].setText("");
            if (inputCompleteListener != null) {
                inputCompleteListener.onDigitDeleted(true);
            }
        }
        return false;
    }

    public final void setupListeners() {
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText("") calls below re-enter this callback with empty text, which this
                // check turns into a no-op.
                if (!s.toString().equals("")) {
                    if (code.length() > 3) {
                        editText.setText("");
                        return;
                    }
                    // Only the room left is taken: buffer 12 plus typed 789 appends 78, giving
                    // 1278.
                    code.append(s, 0, Math.min(s.length(), 4 - code.length()));
                    editText.setText("");
                    inputIndex = code.length();
                    if (code.length() == 4) {
                        editContent = code.toString();
                        if (inputCompleteListener != null) {
                            inputCompleteListener.onInputComplete();
                        }
                    }
                    // Every filled box is rewritten from the buffer, so pasted multi-character
                    // input shows at once.
                    for (int i = 0; i < code.length(); i++) {
                        digitViews[i].setText(String.valueOf(code.charAt(i)));
                    }
                }
            }
        });
        // Delete on key down is consumed and routed to deleteLastDigit, whose result is not used;
        // all other key events pass through.
        this.editText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (deleteLastDigit()) {
                }
                return true;
            } else {
                return false;
            }
        });
    }
}
