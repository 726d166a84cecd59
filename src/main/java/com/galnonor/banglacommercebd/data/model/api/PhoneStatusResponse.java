/*
 * Reports whether a phone is registered and verified. The fields map by their own names.
 */
package com.galnonor.banglacommercebd.data.model.api;

public class PhoneStatusResponse {
    public boolean registered;
    public boolean verified;
}
