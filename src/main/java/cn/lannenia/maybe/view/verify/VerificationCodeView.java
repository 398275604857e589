/*
 * Keeps a transparent EditText over a row of TextViews. Every text change is copied digit by digit
 * into the boxes, and reaching LENGTH characters hands the whole code to the listener. The boxes
 * exist only after setup, which also applies the stored input type, cursor and typeface; text
 * typed earlier then appears at once.
 */
package cn.lannenia.maybe.view.verify;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A code entered digit by digit into a row of boxes (a hidden field takes the typing); when every
 * box is filled the listener gets the code. Set the input type, cursor and typeface, then call
 * setup.
 */
public class VerificationCodeView extends FrameLayout {
    public interface InputFinishedListener {
        void onInputFinished(String code);
    }

    /**
     * The length filter, the box count and the completion check all use this value.
     */
    private static final int LENGTH = 4;

    private final LinearLayout boxes;
    private final EditText input;
    private InputFinishedListener listener;
    private int inputType;
    private int cursorRes;
    private Typeface typeface;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxes = new LinearLayout(context);
        boxes.setGravity(Gravity.CENTER);
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input = new EditText(context);
        input.setBackground(null);
        // The field stays above the boxes and takes touches and typing, but its own text is
        // invisible, so only the boxes show the digits.
        input.setTextColor(Color.TRANSPARENT);
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGTH)});
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits(s.toString());
                // Fires each time the text reaches four characters, so deleting one and retyping
                // reports the code again.
                if (s.length() == LENGTH && listener != null) {
                    listener.onInputFinished(s.toString());
                }
            }
        });
    }

    public int getInputType() {
        return inputType;
    }

    /**
     * Only stored; setup applies it to the hidden field, and 0 leaves the field's default.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getCursorRes() {
        return cursorRes;
    }

    /**
     * Only stored; 0 keeps the default cursor when setup runs.
     */
    public void setCursorRes(int cursorRes) {
        this.cursorRes = cursorRes;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Only stored; the boxes built by setup use it when it isn't null.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Builds the boxes and applies the input type, cursor and typeface set before. */
    public void setup() {
        // Old boxes are removed so repeated setup calls don't add rows.
        boxes.removeAllViews();
        // 48dp in pixels; at density 3.0 each box is 144 px with 24 px margins on each side.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(24);
            if (typeface != null) {
                box.setTypeface(typeface);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 6, 0, size / 6, 0);
            boxes.addView(box, lp);
        }
        if (inputType != 0) {
            input.setInputType(inputType);
        }
        if (cursorRes != 0) {
            input.setTextCursorDrawable(cursorRes);
        }
        showDigits(input.getText().toString());
    }

    public void setInputFinishedListener(InputFinishedListener listener) {
        this.listener = listener;
    }

    public void clearInput() {
        // Empties the field; the watcher then blanks every box, and an empty code does not reach
        // the listener.
        input.setText("");
    }

    private void showDigits(String code) {
        // Boxes beyond the code's length are blanked; before setup there are no boxes and nothing
        // changes.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((TextView) boxes.getChildAt(i)).setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }
}
