/*
 * Keeps only the accepted characters of the inserted text, then trims them so the field never goes
 * over 16; accept is the per-character rule that subclasses override.
 */
package com.zeus.account.impl.register;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Account id input: letters, digits and '_', at most 16 characters; other characters are dropped.
 */
class IdInputFilter implements InputFilter {

    static final int MAX_LENGTH = 16;

    final RegisterDialog dialog;

    IdInputFilter(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    boolean accept(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_';
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (accept(source.charAt(i))) {
                kept.append(source.charAt(i));
            }
        }
        // Room is what is left once the replaced span is removed: with 15 characters in dest and a
        // pure insertion (dstart == dend) the room is 1, so typing ab_ keeps only a.
        int room = MAX_LENGTH - (dest.length() - (dend - dstart));
        if (kept.length() > room) {
            kept.setLength(Math.max(room, 0));
        }
        // Returning null tells the field to insert the source unchanged; if any character was
        // dropped or trimmed, the reduced text is returned instead.
        return kept.length() == end - start ? null : kept;
    }
}
