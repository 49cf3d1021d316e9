// Stand-in backend: the exhibit and exhibitor detail pages, the favourite (collection) toggle,
// invitations and the exhibitor circle, computed from exhibits.json, exhibitors.json and circle.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class DetailEndpoints {

    static void register(final StandInServer s) {
        s.page("page/exhibit", req -> {
            JsonObject p = find(s, "exhibits", "productId", req.str("id"));
            String out = tokenOut(s, req);
            if (out != null || p == null) {
                return out != null ? out : html("未找到", "<p>展品不存在</p>");
            }
            return html(p.get("productName").getAsString(),
                    "<img src=\"" + p.get("formatUrl").getAsString().replace("{host}", req.baseUrl()) + "\"/>"
                            + "<p>" + p.get("pdtIntro").getAsString() + "</p>"
                            + "<p>展商：" + p.get("actorName").getAsString() + "</p>");
        });

        s.page("page/exhibitor", req -> {
            JsonObject a = find(s, "exhibitors", "actorId", req.str("id"));
            String out = tokenOut(s, req);
            if (out != null || a == null) {
                return out != null ? out : html("未找到", "<p>展商不存在</p>");
            }
            return html(a.get("atrName").getAsString(),
                    "<img src=\"" + a.get("atrLogo").getAsString().replace("{host}", req.baseUrl()) + "\"/>"
                            + "<p>展位号：" + a.get("atrBth").getAsString() + "</p>"
                            + "<p>" + a.get("atrIntro").getAsString() + "</p>");
        });

        s.page("page/tokenOut", req -> html("登录超时", "<p>登录超时，请重新登录</p>"));

        // Collects the subject for the session's user, or uncollects it when already collected.
        s.api("collection/toggle", true, req -> {
            checkExhibition(s, req);
            String type = req.str("collectionSubjectType");
            String id = req.str("collectionSubjectId");
            boolean actor = "ACTOR".equals(type);
            if (!actor && !"PRODUCT".equals(type)
                    || find(s, actor ? "exhibitors" : "exhibits", actor ? "actorId" : "productId", id) == null) {
                throw new StandInServer.Fail("收藏对象不存在");
            }
            JsonArray all = s.data("collections").getAsJsonArray();
            for (int i = 0; i < all.size(); i++) {
                JsonObject c = all.get(i).getAsJsonObject();
                if (c.get("userId").getAsString().equals(req.session.userId)
                        && c.get("subjectType").getAsString().equals(type) && c.get("subjectId").getAsString().equals(id)) {
                    all.remove(i);
                    return state(false);
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("userId", req.session.userId);
            c.addProperty("subjectType", type);
            c.addProperty("subjectId", id);
            all.add(c);
            return state(true);
        });

        // An invitation from the session's user to an exhibitor at a time "yyyy-MM-dd HH:mm".
        s.api("invite/start", true, req -> {
            checkExhibition(s, req);
            if (!s.data("config").getAsJsonObject().get("invite").getAsBoolean()) {
                throw new StandInServer.Fail("邀约功能不可用");
            }
            JsonObject actor = find(s, "exhibitors", "actorId", req.str("inviteeSubjectId"));
            if (actor == null) {
                throw new StandInServer.Fail("展商不存在");
            }
            String time = req.str("inviteTimeStr");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            format.setLenient(false);
            try {
                format.parse(time == null ? "" : time);
            } catch (ParseException e) {
                throw new StandInServer.Fail("邀约时间格式不正确");
            }
            JsonObject invite = new JsonObject();
            invite.addProperty("inviteId", "i" + (s.data("invitations").getAsJsonArray().size() + 1));
            invite.addProperty("inviteSubjectId", req.session.userId);
            invite.addProperty("inviteeSubjectId", actor.get("actorId").getAsString());
            invite.addProperty("actorName", actor.get("atrName").getAsString());
            invite.addProperty("inviteTimeStr", time);
            s.data("invitations").getAsJsonArray().add(invite);
            return invite;
        });

        // The exhibitor's posts, newest first.
        s.api("circle/list", true, req -> {
            checkExhibition(s, req);
            List<JsonElement> posts = new ArrayList<>();
            for (JsonElement e : s.data("circle").getAsJsonArray()) {
                if (e.getAsJsonObject().get("actorId").getAsString().equals(req.str("actorId"))) {
                    posts.add(CoreEndpoints.withHost(e, req.baseUrl()));
                }
            }
            posts.sort((a, b) -> b.getAsJsonObject().get("createTime").getAsString()
                    .compareTo(a.getAsJsonObject().get("createTime").getAsString()));
            return posts;
        });
    }

    private static void checkExhibition(StandInServer s, StandInServer.Req req) throws StandInServer.Fail {
        if (!s.data("config").getAsJsonObject().get("exhibitionId").getAsString().equals(req.str("exhibitionId"))) {
            throw new StandInServer.Fail("展会不存在");
        }
    }

    /** The page that sends a visitor whose Token names no logged-in session to page/tokenOut. */
    private static String tokenOut(StandInServer s, StandInServer.Req req) {
        StandInServer.Session session = s.session(String.valueOf(req.str("Token")));
        if (session != null && session.userId != null) {
            return null;
        }
        return "<html><head><title>登录超时</title><script>location.replace('" + req.baseUrl()
                + "page/tokenOut');</script></head><body></body></html>";
    }

    private static JsonObject find(StandInServer s, String data, String key, String id) {
        for (JsonElement e : s.data(data).getAsJsonArray()) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject state(boolean collected) {
        JsonObject o = new JsonObject();
        o.addProperty("collected", collected);
        return o;
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>";
    }
}
