/*
 * Lets callers react only to text changes. The before and after callbacks do nothing, and
 * subclasses must implement onTextChanged.
 */
package com.dorvevex.xjy.view.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Description : <自定义OnTextWatcher>
 */
public abstract class OnTextWatcherAdapter implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public abstract void onTextChanged(CharSequence s, int start, int before, int count);

	@Override
	public void afterTextChanged(Editable s) {

	}
}
