/*
 * Overrides only accept and keeps IdInputFilter's trimming to 16; the accepted range runs from '!'
 * to '~', which leaves out space and control characters.
 */
package com.zeus.account.impl.register;

/**
 * Password input: visible ASCII characters without spaces, at most 16.
 */
class PasswordInputFilter extends IdInputFilter {

    PasswordInputFilter(RegisterDialog dialog) {
        super(dialog);
    }

    @Override
    boolean accept(char c) {
        return c > ' ' && c <= '~';
    }
}
