/*
 * Holds a single unread count as an int.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

public class UnreadCountResponse {

    @SerializedName("unread_count")
    public int unreadCount;
}
