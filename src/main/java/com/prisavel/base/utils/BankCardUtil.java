/*
 * Formats the text of a TextView or EditText into digit groups separated by spaces as the user
 * types, with bank card (default), mobile or ID-card layouts. beforeTextChanged records the old
 * length and space count, onTextChanged copies the new text and decides whether to reformat, and
 * afterTextChanged rebuilds the spacing, sets the text and moves the cursor. The isChanged flag
 * also guards against the watcher's own setText call.
 */
package com.prisavel.base.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * @Description: 银行卡号/手机号/身份证号输入框格式化，按位插入空格分组
 */
public class BankCardUtil implements TextWatcher {
    /**
     * Cap on the cursor position; the default is 26, and setMobile and setIdCard reset it to 15
     * and 22.
     */
    private static final int DEFAULT_MAX_LENGTH = 26;
    private int maxLength = DEFAULT_MAX_LENGTH;
    private TextView editText;
    private int beforeTextLength = 0;
    /**
     * True between onTextChanged and afterTextChanged when a reformat is due.
     */
    private boolean isChanged = false;
    /**
     * Number of spaces before the edit, compared with the spaces after regrouping to shift the
     * cursor.
     */
    private int space = 0;
    private StringBuffer buffer = new StringBuffer();

    public BankCardUtil(TextView editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
        editText.addTextChangedListener(this);
    }

    public static BankCardUtil bind(TextView editText) {
        return new BankCardUtil(editText, DEFAULT_MAX_LENGTH);
    }

    /**
     * The watcher is not returned and stays reachable only through the listener the constructor
     * registers.
     */
    public static void bind(TextView editText, int maxLength) {
        new BankCardUtil(editText, maxLength);
    }

    /**
     * Selects the break positions: 0 gives bank card groups of 4, 1 gives mobile groups of 3 then
     * 4, and 2 gives ID-card groups of 6 then 4.
     */
    private int type = 0;

    public void setMobile() {
        type = 1;
        maxLength = 15;
    }

    public void setIdCard() {
        type = 2;
        maxLength = 22;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeTextLength = s.length();
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        space = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                space++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int textLength = s.length();
        buffer.append(s.toString());
        // Texts of 3 chars or fewer, and edits that keep the length, are left alone. When the
        // nested setText re-enters with isChanged still true, the flag is cleared, so the nested
        // afterTextChanged skips reformatting.
        if (textLength != beforeTextLength && textLength > 3 && !isChanged) {
            isChanged = true;
            return;
        }
        isChanged = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isChanged) {
            int selectionEnd = editText.getSelectionEnd();
            int newSpace = 0;

            int index = 0;
            // Strips every existing space so grouping always starts from bare digits.
            while (index < buffer.length()) {
                if (buffer.charAt(index) == ' ') {
                    buffer.deleteCharAt(index);
                } else {
                    index++;
                }
            }
            // Break indexes are positions in the growing spaced string, so each insert shifts the
            // later digits. With the default type, 9 digits become "1234 5678 9" with spaces at 4
            // and 9, and the loop ends before a trailing space could be added.
            for (int i = 0; i < buffer.length(); i++){
                if (type == 1) {
                    if (i == 3 || i == 8 || i == 14 || i == 19 || i == 24) {
                        buffer.insert(i, ' ');
                        newSpace++;
                    }
                } else if (type == 2) {
                    if (i == 6 || i == 11 || i == 16 || i == 21 || i == 24) {
                        buffer.insert(i, ' ');
                        newSpace++;
                    }
                } else {
                    if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                        buffer.insert(i, ' ');
                        newSpace++;
                    }
                }
            }

            // Added spaces push the cursor right by the difference. Typing a fifth digit at the
            // end of "1234" turns 0 spaces into 1 and moves the cursor from 5 to 6.
            if (newSpace > space) {
                selectionEnd += newSpace - space;
            }
            char[] tempChar = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), tempChar, 0);
            String str = buffer.toString();
            // Clamps the cursor into the new text's range before it is applied.
            if (selectionEnd > str.length()) {
                selectionEnd = str.length();
            } else if (selectionEnd < 0) {
                selectionEnd = 0;
            }

            editText.setText(str);
            if (editText instanceof EditText) {
                Editable text = ((EditText) editText).getText();
                // The cursor is also capped at maxLength.
                Selection.setSelection(text, selectionEnd >= maxLength ? maxLength : selectionEnd);
            } else {
                SpannableString spanText = new SpannableString(editText.getText());
                Selection.setSelection(spanText, selectionEnd >= maxLength ? maxLength : selectionEnd);
            }
            isChanged = false;
        }
    }
}
