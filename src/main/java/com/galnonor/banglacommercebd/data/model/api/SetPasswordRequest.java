/*
 * Carries a phone, a verification token and a password for setting a password. All fields are
 * final and are set only in the constructor.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

public class SetPasswordRequest {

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
