// Stand-in backend: the visitor's own page — counts of favourites, footprints (detail pages viewed)
// and friends, the favourite and footprint lists, the country/province/city lists (locations.json),
// the profile completeness kept on the user by login, profile saving and card analysis, and the
// schedule: the accepted invitations (invitations.json) and completing one.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MineEndpoints {

    /** The profile fields; each filled one is a tenth of the completeness. */
    private static final String[] PROFILE = {"psjName", "psjRank", "psjComName", "psjTrade", "psjMobile",
            "psjCountry", "psjProvince", "psjCity", "headPortrait", "psjCardUrl"};

    static void register(final StandInServer s) {
        s.api("user/count", true, req -> {
            JsonObject counts = new JsonObject();
            counts.addProperty("collection", subjects(s, "collections", req.session.userId).size());
            counts.addProperty("trail", subjects(s, "footprints", req.session.userId).size());
            JsonElement friends = s.data("friends").getAsJsonObject().get(req.session.userId);
            counts.addProperty("friend", friends == null ? 0 : friends.getAsJsonArray().size());
            return counts;
        });
        s.api("collection/list", true, req -> rows(s, req, "collections"));
        s.api("footprint/list", true, req -> rows(s, req, "footprints"));

        // The user's invitations the exhibitor accepted and the exhibitors' invitations the user accepted
        // (accepting is the exhibitors' side), with the exhibitor's name and booth.
        s.api("schedule/list", true, req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.data("invitations").getAsJsonArray()) {
                JsonObject invite = e.getAsJsonObject();
                boolean mine = invite.get("inviteSubjectId").getAsString().equals(req.session.userId);
                if (!scheduled(invite, req.session.userId)) {
                    continue;
                }
                JsonObject actor = find(s.data("exhibitors").getAsJsonArray(), "actorId",
                        invite.get(mine ? "inviteeSubjectId" : "inviteSubjectId").getAsString());
                JsonObject row = new JsonObject();
                for (String key : new String[]{"inviteId", "inviteSubjectId", "inviteState", "receptionist"}) {
                    row.add(key, invite.get(key));
                }
                row.add("actor", actor.get("atrName"));
                row.add("bthCode", actor.get("atrBth"));
                rows.add(row);
            }
            return rows;
        });
        s.api("schedule/complete", true, req -> {
            JsonObject invite = find(s.data("invitations").getAsJsonArray(), "inviteId", req.str("inviteId"));
            if (invite == null || !scheduled(invite, req.session.userId)) {
                throw new StandInServer.Fail("日程不存在");
            }
            invite.addProperty("inviteState", true);
            return invite;
        });

        s.api("location/countries", false, req -> locations(s, ""));
        s.api("location/provinces", false, req -> locations(s, req.str("parentId")));
        s.api("location/cities", false, req -> locations(s, req.str("parentId")));

        for (String cmd : new String[]{"account/login", "user/update", "user/cardAnalyze"}) {
            final StandInServer.Handler handler = s.handler(cmd);
            s.api(cmd, !cmd.equals("account/login"), req -> {
                JsonObject user = (JsonObject) handler.handle(req);
                JsonObject stored = find(s.data("users").getAsJsonArray(), "id", req.session.userId);
                int filled = 0;
                for (String key : PROFILE) {
                    JsonElement v = stored.get(key);
                    filled += v == null || v.isJsonNull() || v.getAsString().isEmpty() ? 0 : 1;
                }
                stored.addProperty("completeness", String.valueOf(filled * 100 / PROFILE.length));
                user.add("completeness", stored.get("completeness"));
                return user;
            });
        }

        // A logged-in visitor viewing a detail page leaves a footprint (one per subject, moved to the end).
        for (final String type : new String[]{"PRODUCT", "ACTOR"}) {
            final String path = type.equals("ACTOR") ? "page/exhibitor" : "page/exhibit";
            final StandInServer.PageHandler page = s.pageHandler(path);
            s.page(path, req -> {
                StandInServer.Session session = s.session(String.valueOf(req.str("Token")));
                if (session != null && session.userId != null && subject(s, type, req.str("id")) != null) {
                    JsonArray all = s.data("footprints").getAsJsonArray();
                    JsonObject print = new JsonObject();
                    print.addProperty("userId", session.userId);
                    print.addProperty("subjectType", type);
                    print.addProperty("subjectId", req.str("id"));
                    all.remove(print);
                    all.add(print);
                }
                return page.page(req);
            });
        }
    }

    private static JsonArray subjects(StandInServer s, String data, String userId) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : s.data(data).getAsJsonArray()) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                mine.add(e);
            }
        }
        return mine;
    }

    /** The user's subjects, newest first, as rows carrying the exhibit's and its exhibitor's fields. */
    private static JsonArray rows(StandInServer s, StandInServer.Req req, String data) {
        JsonArray rows = new JsonArray();
        JsonArray mine = subjects(s, data, req.session.userId);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonElement e = mine.get(i);
            String type = e.getAsJsonObject().get("subjectType").getAsString();
            JsonObject subject = subject(s, type, e.getAsJsonObject().get("subjectId").getAsString());
            if (subject == null) {
                continue;
            }
            JsonObject row = subject.deepCopy();
            row.addProperty("subjectType", type);
            if (type.equals("PRODUCT")) {
                JsonObject actor = find(s.data("exhibitors").getAsJsonArray(), "actorId", subject.get("actorId").getAsString());
                for (String key : new String[]{"atrBth", "atrIntro"}) {
                    row.add(key, actor == null ? null : actor.get(key));
                }
            } else {
                row.add("actorName", subject.get("atrName"));
            }
            rows.add(CoreEndpoints.withHost(row, req.baseUrl()));
        }
        return rows;
    }

    private static JsonObject subject(StandInServer s, String type, String id) {
        return type.equals("ACTOR") ? find(s.data("exhibitors").getAsJsonArray(), "actorId", id)
                : find(s.data("exhibits").getAsJsonArray(), "productId", id);
    }

    /** An accepted invitation the user sent or received. */
    private static boolean scheduled(JsonObject invite, String userId) {
        return invite.has("accepted") && invite.get("accepted").getAsBoolean()
                && (invite.get("inviteSubjectId").getAsString().equals(userId)
                || invite.get("inviteeSubjectId").getAsString().equals(userId));
    }

    private static JsonArray locations(StandInServer s, String parentId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data("locations").getAsJsonArray()) {
            if (e.getAsJsonObject().get("parentId").getAsString().equals(parentId == null ? "" : parentId)) {
                list.add(e);
            }
        }
        return list;
    }

    private static JsonObject find(JsonArray all, String key, String value) {
        for (JsonElement e : all) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
