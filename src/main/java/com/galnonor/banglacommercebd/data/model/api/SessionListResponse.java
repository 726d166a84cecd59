/*
 * Wraps a list of Session rows under the data key. Each row holds an id, device and ip strings,
 * two time strings and a current flag.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SessionListResponse {
    @SerializedName("data")
    public List<Session> data;

    public static class Session {
        @SerializedName("id")           public long   id;
        @SerializedName("device_id")    public String deviceId;
        @SerializedName("ip")           public String ip;
        @SerializedName("created_at")   public String createdAt;
        @SerializedName("last_used_at") public String lastUsedAt;
        @SerializedName("current")      public boolean current;
    }
}
