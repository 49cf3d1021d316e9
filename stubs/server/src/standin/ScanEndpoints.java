// Stand-in backend: adding the visitor or exhibitor a scanned badge code names as the session
// user's friend, the user's friend records (newest first) and the visitor detail page, computed
// from users.json, exhibitors.json and friends.json (user id -> [{showType, id}]).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ScanEndpoints {

    static void register(final StandInServer s) {
        // The code is a visitor's card number (the app's own badge) or an exhibitor's id.
        s.api("friend/add", true, req -> {
            String code = req.str("friendStr");
            JsonObject friend = new JsonObject();
            JsonObject visitor = find(s, "users", "psjVisitorCard", code);
            if (visitor != null) {
                if (visitor.get("id").getAsString().equals(req.session.userId)) {
                    throw new StandInServer.Fail("不能添加自己为好友");
                }
                friend.addProperty("showType", "VISITOR");
                friend.addProperty("id", visitor.get("id").getAsString());
            } else if (find(s, "exhibitors", "actorId", code) != null) {
                friend.addProperty("showType", "ACTOR");
                friend.addProperty("id", code);
            } else {
                throw new StandInServer.Fail("无法识别的二维码");
            }
            JsonArray friends = friends(s, req.session.userId);
            boolean isFriend = friends.remove(friend);
            JsonArray newest = new JsonArray();
            newest.add(friend);
            newest.addAll(friends);
            s.data("friends").getAsJsonObject().add(req.session.userId, newest);
            JsonObject answer = new JsonObject();
            answer.add("id", friend.get("id"));
            answer.addProperty("isFriend", isFriend);
            return answer;
        });

        s.api("friend/records", true, req -> {
            JsonArray records = new JsonArray();
            for (JsonElement e : friends(s, req.session.userId)) {
                String id = e.getAsJsonObject().get("id").getAsString();
                JsonObject record = new JsonObject();
                record.addProperty("id", id);
                record.add("showType", e.getAsJsonObject().get("showType"));
                if ("VISITOR".equals(e.getAsJsonObject().get("showType").getAsString())) {
                    JsonObject user = find(s, "users", "id", id);
                    record.add("name", user.get("psjName"));
                    record.add("imUserName", user.get("imUserName"));
                    record.add("logo", user.get("faceIcon"));
                } else {
                    JsonObject actor = find(s, "exhibitors", "actorId", id);
                    record.add("name", actor.get("atrName"));
                    record.add("imUserName", actor.get("imUserName"));
                    record.add("logo", actor.get("atrLogo"));
                    record.add("bthCode", actor.get("atrBth"));
                    record.add("atrIntro", actor.get("atrIntro"));
                }
                records.add(CoreEndpoints.withHost(record, req.baseUrl()));
            }
            return records;
        });

        // A visitor's card, for a logged-in viewer (Token).
        s.page("page/visitor", req -> {
            StandInServer.Session session = s.session(String.valueOf(req.str("Token")));
            JsonObject user = find(s, "users", "id", req.str("id"));
            if (session == null || session.userId == null) {
                return html("登录超时", "登录超时，请重新登录");
            }
            if (user == null) {
                return html("未找到", "观众不存在");
            }
            return html(user.get("psjName").getAsString(), "公司：" + text(user, "psjComName")
                    + "</p><p>行业：" + text(user, "psjTrade") + "</p><p>" + text(user, "psjType"));
        });
    }

    private static JsonArray friends(StandInServer s, String userId) {
        JsonElement list = s.data("friends").getAsJsonObject().get(userId);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    private static JsonObject find(StandInServer s, String data, String key, String value) {
        for (JsonElement e : s.data(data).getAsJsonArray()) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (value != null && !value.isEmpty() && v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + body + "</p></body></html>";
    }
}
