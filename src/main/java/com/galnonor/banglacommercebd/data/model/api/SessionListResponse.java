/*
 * Wraps a list of Session rows under the data key. Each row holds an id, device and ip strings,
 * two time strings and a current flag.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.yi1;

public class SessionListResponse {
    @yi1("data")
    public List<Session> data;

    public static class Session {
        @yi1("id")           public long   id;
        @yi1("device_id")    public String deviceId;
        @yi1("ip")           public String ip;
        @yi1("created_at")   public String createdAt;
        @yi1("last_used_at") public String lastUsedAt;
        @yi1("current")      public boolean current;
    }
}
