/*
 * Carries a phone, a verification token and a password for setting a password. All fields are
 * final and are set only in the constructor.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.yi1;

public class SetPasswordRequest {

    @yi1("phone")
    public final String phone;

    @yi1("verification_token")
    public final String verificationToken;

    @yi1("password")
    public final String password;

    @yi1("password_confirmation")
    public final String passwordConfirmation;

    @yi1("name")
    public final String name;

    @yi1("account_type")
    public final String accountType;

    /**
     * Copies password into passwordConfirmation, so the two always match. It sets name and
     * accountType to null, and they stay null because they are final.
     */
    public SetPasswordRequest(String phone,
                              String verificationToken,
                              String password) {
        this.phone                 = phone;
        this.verificationToken     = verificationToken;
        this.password              = password;
        this.passwordConfirmation  = password;
        this.name                  = null;
        this.accountType           = null;
    }
}
