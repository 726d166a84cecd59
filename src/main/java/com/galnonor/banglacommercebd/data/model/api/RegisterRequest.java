/*
 * Carries a new account's phone, verification token, password, name and account type. All fields
 * are final and are set only in the constructor.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

public class RegisterRequest {
    @SerializedName("phone")
    public final String phone;

    @SerializedName("verification_token")
    public final String verificationToken;

    @SerializedName("password")
    public final String password;

    @SerializedName("password_confirmation")
    public final String passwordConfirmation;

    @SerializedName("name")
    public final String name;

    @SerializedName("account_type")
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
