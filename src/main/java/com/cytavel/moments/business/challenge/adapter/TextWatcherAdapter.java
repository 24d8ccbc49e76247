package com.cytavel.moments.business.challenge.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * <p>
 * 说明：TextWatcher 的空实现，子类只需覆写关心的回调
 * </p>
 */
public class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
