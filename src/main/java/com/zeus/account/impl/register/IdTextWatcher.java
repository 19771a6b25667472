/*
 * Recomputes dialog.enabled after every edit of the id field, and EnsureClickListener reads it
 * before registering; the sensitive-word list is loaded on the first edit and then shared through
 * the dialog.
 */
package com.zeus.account.impl.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.zeus.core.impl.utils.SensitiveWordUtils;

/**
 * Marks the id usable (dialog.enabled) when it has 4 to 16 characters and no sensitive word (asset
 * zeus_sensitive_words).
 */
class IdTextWatcher implements TextWatcher {

    final RegisterDialog dialog;

    IdTextWatcher(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (dialog.sensitiveWordUtils == null) {
            dialog.sensitiveWordUtils = new SensitiveWordUtils();
            dialog.sensitiveWordUtils.initSensitiveWords(dialog.mContext);
        }
        String id = s.toString();
        // The id is lowercased before matching, so letter case does not matter to the check.
        boolean sensitive = dialog.sensitiveWordUtils.isContainsSensitiveWord(id.toLowerCase(), SensitiveWordUtils.minMatchType);
        // The 16-character cap comes from IdInputFilter, not from here; for example, abcd with no
        // sensitive word enables the id and abc does not.
        dialog.enabled = id.length() >= 4 && !sensitive;
        if (sensitive) {
            dialog.idEdit.setError("账号包含敏感词");
        }
    }
}
