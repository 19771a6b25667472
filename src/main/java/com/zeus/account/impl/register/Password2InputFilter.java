/*
 * Same character rule and 16-character cap as PasswordInputFilter, with nothing overridden.
 */
package com.zeus.account.impl.register;

/**
 * The repeated password takes the same characters as the password.
 */
class Password2InputFilter extends PasswordInputFilter {

    Password2InputFilter(RegisterDialog dialog) {
        super(dialog);
    }
}
