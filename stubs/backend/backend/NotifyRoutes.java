/* Part of the backend stand-in (see BackendServer): notifications, notices, app update, push tokens. */
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NotifyRoutes {
    private final BackendServer s;
    /** Each user's notifications, newest first. */
    public final Map<String, List<JsonObject>> inbox = new HashMap<>();
    /** Files the server offers for download (app updates), by name. */
    final Map<String, byte[]> downloads = new HashMap<>();
    /** Each user's registered push tokens. */
    public final Map<String, Set<String>> deviceTokens = new HashMap<>();
    private long nextId = 1;

    NotifyRoutes(BackendServer s) {
        this.s = s;
        seed();
    }

    /** The inboxes as the seed has them (tests start from it again). */
    public void seed() {
        inbox.clear();
        for (JsonElement e : s.seed.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            add(n.get("phone").getAsString(), n.get("type").getAsString(), n.get("title").getAsString(),
                    n.get("body").getAsString(), n.has("data") ? n.getAsJsonObject("data") : new JsonObject());
        }
    }

    /** Puts a new unread notification in the user's inbox. */
    public void add(String phone, String type, String title, String body, JsonObject data) {
        JsonObject n = obj("id", nextId++, "type", type, "title", title, "body", body, "read", false,
                "created_at", java.time.Instant.now().toString());
        n.add("data", data);
        inbox.computeIfAbsent(phone, k -> new ArrayList<>()).add(0, n);
    }

    /** Publishes a new app version: its APK is served under downloads/ and v1/app/update announces it. */
    public void publishUpdate(int versionCode, String versionName, byte[] apk, boolean mandatory) {
        String name = "app-" + versionCode + ".apk";
        downloads.put(name, apk);
        s.seed.add("app_update", obj("version_code", versionCode, "version_name", versionName,
                "url", s.baseUrl() + "downloads/" + name, "notes", "", "size", apk.length, "mandatory", mandatory));
    }

    int unread(JsonObject user) {
        int count = 0;
        for (JsonObject n : inbox.getOrDefault(user.get("phone").getAsString(), List.of())) {
            if (!n.get("read").getAsBoolean()) count++;
        }
        return count;
    }

    void register() {
        s.route("GET", "v1/notifications/unread-count", true, r -> ok(obj("unread_count", unread(r.user))));
        s.route("GET", "v1/notifications", true, r -> {
            List<JsonObject> all = inbox.getOrDefault(r.user.get("phone").getAsString(), List.of());
            int page = Math.max(1, r.intQuery("page", 1));
            JsonArray data = new JsonArray();
            int from = (page - 1) * CatalogRoutes.PER_PAGE;
            for (int i = from; i < Math.min(all.size(), from + CatalogRoutes.PER_PAGE); i++) data.add(all.get(i).deepCopy());
            int last = Math.max(1, (all.size() + CatalogRoutes.PER_PAGE - 1) / CatalogRoutes.PER_PAGE);
            JsonObject body = obj("data", data, "unread_count", unread(r.user));
            body.add("meta", obj("current_page", page, "last_page", last, "total", all.size()));
            return ok(body);
        });
        s.route("POST", "v1/notifications/read-all", true, r -> {
            for (JsonObject n : inbox.getOrDefault(r.user.get("phone").getAsString(), List.of())) n.addProperty("read", true);
            return ok(obj("message", "All notifications marked as read."));
        });
        s.route("GET", "v1/notices", false, r -> ok(obj("data", s.seed.getAsJsonArray("notices"))));
        s.route("GET", "v1/app/update", false, r -> ok(s.seed.getAsJsonObject("app_update")));
        s.route("GET", "downloads/{file}", false, r -> {
            byte[] file = downloads.get(r.path.get("file"));
            return file == null ? error(404, "No such file.") : new BackendServer.Resp(file);
        });
        s.route("POST", "v1/auth/device-token", true, r -> {
            if (r.str("token") == null) return BackendServer.fieldError("token", "The token field is required.");
            tokens(r.user).add(r.str("token"));
            return ok(obj("message", "Device registered."));
        });
        s.route("DELETE", "v1/auth/device-token", true, r -> {
            if (!tokens(r.user).remove(r.str("token"))) return error(404, "Unknown device token.");
            return ok(obj("message", "Device removed."));
        });
    }

    Set<String> tokens(JsonObject user) {
        return deviceTokens.computeIfAbsent(user.get("phone").getAsString(), k -> new LinkedHashSet<>());
    }
}
