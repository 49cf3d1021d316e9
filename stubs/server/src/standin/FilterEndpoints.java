// Stand-in backend: the filter labels of a show type, and requirement publishing (the exhibitors
// whose tags match, and the requirement sent to the ones the visitor picked).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class FilterEndpoints {

    static void register(final StandInServer s) {
        // The questions asked for the show type, and the level style the type is shown in.
        s.api("filter/label", false, req -> {
            String showType = req.str("showType");
            JsonObject labels = s.data("labels").getAsJsonObject();
            JsonElement level = labels.getAsJsonObject("levels").get(String.valueOf(showType));
            if (level == null) {
                throw new StandInServer.Fail("未知的展示类型");
            }
            JsonArray list = new JsonArray();
            for (JsonElement question : labels.getAsJsonArray("questions")) {
                if (question.getAsJsonObject().getAsJsonArray("showTypes").contains(new JsonPrimitive(showType))) {
                    JsonObject copy = question.getAsJsonObject().deepCopy();
                    copy.remove("showTypes");
                    list.add(copy);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("level", level);
            answer.add("list", list);
            return answer;
        });

        // The exhibitors having any of the tags.
        s.api("publish/actors", false, req -> {
            Set<String> tags = ids(req.str("tagIds"));
            if (tags.isEmpty()) {
                throw new StandInServer.Fail("请选择标签");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data("exhibitors").getAsJsonArray()) {
                JsonObject actor = e.getAsJsonObject();
                if (matches(actor, tags)) {
                    JsonObject item = new JsonObject();
                    item.add("id", actor.get("id"));
                    item.add("atrName", actor.get("atrName"));
                    list.add(item);
                }
            }
            return list;
        });

        // The requirement kept for each picked exhibitor; each must exist and match the tags.
        s.api("publish/require", false, req -> {
            Set<String> tags = ids(req.str("tagIds"));
            Set<String> actorIds = ids(req.str("actorIds"));
            if (tags.isEmpty() || actorIds.isEmpty()) {
                throw new StandInServer.Fail("请选择标签和展商");
            }
            JsonArray picked = new JsonArray();
            for (JsonElement e : s.data("exhibitors").getAsJsonArray()) {
                if (actorIds.contains(e.getAsJsonObject().get("id").getAsString())) {
                    if (!matches(e.getAsJsonObject(), tags)) {
                        throw new StandInServer.Fail("展商与标签不匹配");
                    }
                    picked.add(e);
                }
            }
            if (picked.size() != actorIds.size()) {
                throw new StandInServer.Fail("展商不存在");
            }
            for (JsonElement actor : picked) {
                JsonObject item = new JsonObject();
                item.addProperty("userId", req.session.userId);
                item.add("actorId", actor.getAsJsonObject().get("id"));
                item.addProperty("tagIds", req.str("tagIds"));
                s.data("requirements").getAsJsonArray().add(item);
            }
            return null;
        });
    }

    private static Set<String> ids(String commaSeparated) {
        Set<String> ids = new HashSet<>();
        for (String id : Arrays.asList(String.valueOf(commaSeparated).split(","))) {
            if (!id.trim().isEmpty() && !"null".equals(id)) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static boolean matches(JsonObject actor, Set<String> tags) {
        for (JsonElement tag : actor.getAsJsonArray("tagIds")) {
            if (tags.contains(tag.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
