/*
 * Carries a new account's phone, verification token, password, name and account type. All fields
 * are final and are set only in the constructor.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.yi1;

public class RegisterRequest {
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

    public RegisterRequest(String phone, String verificationToken, String password, String name, String accountType) {
        this.phone = phone;
        this.verificationToken = verificationToken;
        this.password = password;
        this.passwordConfirmation = password;
        this.name = name;
        this.accountType = accountType;
    }
}
