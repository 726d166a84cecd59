/*
 * Holds a single unread count as an int.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.yi1;

public class UnreadCountResponse {

    @yi1("unread_count")
    public int unreadCount;
}
