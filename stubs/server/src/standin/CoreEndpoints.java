// Stand-in backend: the core endpoints (app configuration, image upload, feedback).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

class CoreEndpoints {

    static void register(final StandInServer s) {
        // The configuration of the asked exhibition, its "{host}" URLs on this server.
        s.api("app/config", false, req -> {
            JsonObject config = s.data("config").getAsJsonObject();
            if (!config.get("exhibitionId").getAsString().equals(req.str("exhibitionId"))) {
                throw new StandInServer.Fail("展会不存在");
            }
            return withHost(config, req.baseUrl());
        });

        // An image stored under its file name; the answer's message is its URL.
        s.api("upload/image", false, req -> {
            StandInServer.Part part = req.files.get("FileName");
            Map<String, Object> answer = new HashMap<>();
            answer.put("success", part != null && part.data.length > 0);
            answer.put("message", part != null && part.data.length > 0 ? s.store(req, part.fileName, part.data) : "没有上传文件");
            return new StandInServer.Raw(answer);
        });

        // A suggestion kept with the session's user (null before login).
        s.api("user/feedback", false, req -> {
            String content = req.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StandInServer.Fail("反馈内容不能为空");
            }
            JsonObject item = new JsonObject();
            item.addProperty("userId", req.session.userId);
            item.addProperty("token", req.session.token);
            item.addProperty("exhibitionId", req.str("exhibitionId"));
            item.addProperty("content", content);
            s.data("feedback").getAsJsonArray().add(item);
            return null;
        });
    }

    /** A copy of the tree with "{host}" in its strings replaced by the server's base URL. */
    static JsonElement withHost(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), withHost(entry.getValue(), base));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(withHost(item, base));
            }
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("{host}", base));
        }
        return e;
    }
}
