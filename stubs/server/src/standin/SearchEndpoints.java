// Stand-in backend: hot search keywords (in batches), and the exhibit and exhibitor lists found by
// keyword, name and tags, one page at a time, computed from keywords.json, exhibits.json and
// exhibitors.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SearchEndpoints {

    static final int KEYWORD_PAGE_SIZE = 6;
    static final int LIST_PAGE_SIZE = 4;

    static void register(final StandInServer s) {
        // A batch of hot keywords; past the last batch the batches start over.
        s.api("search/keywords", false, req -> {
            checkExhibition(s, req);
            JsonArray all = s.data("keywords").getAsJsonArray();
            int pages = Math.max(1, (all.size() + KEYWORD_PAGE_SIZE - 1) / KEYWORD_PAGE_SIZE);
            int page = (Math.max(1, req.integer("page", 1)) - 1) % pages;
            JsonArray list = new JsonArray();
            for (int i = page * KEYWORD_PAGE_SIZE; i < Math.min(all.size(), (page + 1) * KEYWORD_PAGE_SIZE); i++) {
                JsonObject item = new JsonObject();
                item.add("keyword", all.get(i));
                list.add(item);
            }
            return list;
        });

        // Exhibits whose name or exhibitor name holds the keyword, whose name holds productName and
        // that carry every tag of tagIds ("id,id").
        s.api("exhibit/list", false, req -> {
            checkExhibition(s, req);
            Set<String> tags = ids(req.str("tagIds"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.data("exhibits").getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (holds(req.str("keyword"), p, "productName", "actorName") && holds(req.str("productName"), p, "productName")
                        && tagsOf(p).containsAll(tags)) {
                    JsonObject item = CoreEndpoints.withHost(p, req.baseUrl()).getAsJsonObject();
                    item.remove("tagIds");
                    found.add(item);
                }
            }
            return page(found, req.integer("page", 1));
        });

        // Exhibitors whose name holds atrName, having tagId, and for each question of questionTags
        // one of its tags.
        s.api("exhibitor/list", false, req -> {
            checkExhibition(s, req);
            JsonElement questions = req.params.get("questionTags");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.data("exhibitors").getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                Set<String> tags = tagsOf(a);
                if (!holds(req.str("atrName"), a, "atrName") || !tags.containsAll(ids(req.str("tagId")))) {
                    continue;
                }
                boolean match = true;
                if (questions != null && questions.isJsonArray()) {
                    for (JsonElement q : questions.getAsJsonArray()) {
                        Set<String> chosen = new HashSet<>();
                        JsonElement tagIds = q.getAsJsonObject().get("tagIds");
                        for (JsonElement t : tagIds == null ? new JsonArray() : tagIds.getAsJsonArray()) {
                            chosen.add(t.getAsString());
                        }
                        chosen.retainAll(tags);
                        match &= tagIds == null || tagIds.getAsJsonArray().size() == 0 || !chosen.isEmpty();
                    }
                }
                if (match) {
                    JsonObject item = CoreEndpoints.withHost(a, req.baseUrl()).getAsJsonObject();
                    item.add("actorId", item.remove("id"));
                    item.remove("tagIds");
                    found.add(item);
                }
            }
            return page(found, req.integer("page", 1));
        });
    }

    private static JsonObject page(List<JsonObject> found, int page) {
        JsonArray list = new JsonArray();
        int from = (Math.max(1, page) - 1) * LIST_PAGE_SIZE;
        for (int i = from; i < Math.min(found.size(), from + LIST_PAGE_SIZE); i++) {
            list.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalCount", found.size());
        answer.add("pageList", list);
        return answer;
    }

    /** True without a word; otherwise when one of the fields holds it (case aside). */
    private static boolean holds(String word, JsonObject o, String... fields) {
        if (word == null || word.trim().isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (o.has(f) && o.get(f).getAsString().toLowerCase().contains(word.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> tagsOf(JsonObject o) {
        Set<String> tags = new HashSet<>();
        for (JsonElement t : o.getAsJsonArray("tagIds")) {
            tags.add(t.getAsString());
        }
        return tags;
    }

    private static Set<String> ids(String commaSeparated) {
        Set<String> ids = new HashSet<>();
        for (String id : String.valueOf(commaSeparated).split(",")) {
            if (!id.trim().isEmpty() && !"null".equals(id.trim())) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static void checkExhibition(StandInServer s, StandInServer.Req req) throws StandInServer.Fail {
        if (!s.data("config").getAsJsonObject().get("exhibitionId").getAsString().equals(req.str("exhibitionId"))) {
            throw new StandInServer.Fail("展会不存在");
        }
    }
}
