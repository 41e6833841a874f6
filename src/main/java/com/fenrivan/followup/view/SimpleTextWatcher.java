/*
 * Reduces TextWatcher to one no-argument callback fired after each text change; the before and
 * during hooks do nothing.
 */
package com.fenrivan.followup.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只关心文字改变之后的 TextWatcher
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable is dropped, so implementations must read the text from their own view.
        afterTextChanged();
    }

    public abstract void afterTextChanged();
}
