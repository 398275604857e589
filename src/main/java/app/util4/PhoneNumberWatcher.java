/*
 * Formats an EditText's text as a phone number in 3-4-4 groups while the user types.
 * beforeTextChanged counts the dashes already present, and onTextChanged copies the new text into
 * tempRes and decides whether to reformat. afterTextChanged then rebuilds the dashes, writes the
 * text back and moves the cursor past any dashes that were added.
 */
package app.util4;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumberWatcher implements TextWatcher {
    public int previousLength = 0;
    public boolean formatting = false;
    public StringBuffer tempRes = new StringBuffer();
    public int dashCount = 0;
    public EditText editText;

    public PhoneNumberWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The setText below re-enters this watcher while formatting is still true. The nested
        // onTextChanged flips it to false, so the nested afterTextChanged does nothing and the
        // loop stops.
        if (formatting) {
            int curPos = editText.getSelectionEnd();
            int index = 0;
            while (index < tempRes.length()) {
                if (tempRes.charAt(index) == '-') {
                    tempRes.deleteCharAt(index);
                } else {
                    index++;
                }
            }

            int count = 0;

            for (int i = 0; i < tempRes.length(); i++) {
                // Dashes go at index 3 and then at index 8 of the growing buffer: 12345678901
                // becomes 123-4567-8901, with count 2.
                if (i == 3 || i == 8) {
                    tempRes.insert(i, '-');
                    count++;
                }
            }

            // E.g. dashCount 1 before and count 2 now moves the cursor one place right, so it
            // stays after the typed digit. When count is not above dashCount, the cursor is not
            // shifted.
            if (count > dashCount) {
                curPos += (count - dashCount);
            }
            char[] chars = new char[tempRes.length()];
            tempRes.getChars(0, tempRes.length(), chars, 0);
            String phoneNum = tempRes.toString();
            if (curPos > phoneNum.length()) {
                curPos = phoneNum.length();
            } else if (curPos < 0) {
                curPos = 0;
            }
            editText.setText(phoneNum);
            Editable etable = editText.getText();
            try {
                Selection.setSelection(etable, curPos);
            } catch (Exception e) {
                e.printStackTrace();
            }
            formatting = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
        if (tempRes.length() > 0) {
            tempRes.delete(0, tempRes.length());
        }
        dashCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '-') {
                dashCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        tempRes.append(s.toString());
        if (length != previousLength && length > 3) {
            if (!formatting) {
                formatting = true;
            } else {
                formatting = false;
            }
        } else {
            formatting = false;
        }
    }
}
