// Stand-in backend: the home page (banners and news of home.json, its recommended exhibitors and
// exhibits looked up in exhibitors.json and exhibits.json) and the export of the exhibit or
// exhibitor list as a CSV file stored on this server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class MainEndpoints {

    static void register(final StandInServer s) {
        s.api("home/index", true, req -> {
            JsonObject home = CoreEndpoints.withHost(s.data("home"), req.baseUrl()).getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("exhibitionName", s.data("config").getAsJsonObject().get("title").getAsString());
            answer.add("banners", home.get("banners"));
            answer.add("news", home.get("news"));
            JsonArray actors = new JsonArray();
            for (JsonObject a : find(s, "exhibitors", home.getAsJsonArray("actors"), "actorId", "id")) {
                JsonObject item = new JsonObject();
                item.add("actorId", a.has("actorId") ? a.get("actorId") : a.get("id"));
                item.add("actorName", a.get("atrName"));
                item.add("bthCode", a.get("atrBth"));
                item.add("icon", a.get("atrLogo"));
                item.add("imUserName", a.get("imUserName"));
                item.add("atrIntro", a.get("atrIntro"));
                actors.add(CoreEndpoints.withHost(item, req.baseUrl()));
            }
            answer.add("actors", actors);
            JsonArray products = new JsonArray();
            for (JsonObject p : find(s, "exhibits", home.getAsJsonArray("products"), "productId")) {
                JsonObject item = CoreEndpoints.withHost(p, req.baseUrl()).getAsJsonObject();
                item.remove("tagIds");
                products.add(item);
            }
            answer.add("products", products);
            return answer;
        });

        // pageType 10: the exhibitors named by actorId (all without); 11: the exhibits carrying
        // every tag of productId (the filter's "id,id"; all without).
        s.api("export/data", true, req -> {
            int type = req.integer("pageType", 0);
            Set<String> ids = ids(type == 10 ? req.str("actorId") : req.str("productId"));
            StringBuilder csv = new StringBuilder(type == 10 ? "展商,展位号\n" : "展品,展商\n");
            int count = 0;
            if (type == 10) {
                for (JsonElement e : s.data("exhibitors").getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    if (ids.isEmpty() || ids.contains(str(a, "actorId", "id"))) {
                        csv.append(str(a, "atrName")).append(',').append(str(a, "atrBth")).append('\n');
                        count++;
                    }
                }
            } else if (type == 11) {
                for (JsonElement e : s.data("exhibits").getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    Set<String> tags = new HashSet<>();
                    for (JsonElement t : p.getAsJsonArray("tagIds")) {
                        tags.add(t.getAsString());
                    }
                    if (tags.containsAll(ids)) {
                        csv.append(str(p, "productName")).append(',').append(str(p, "actorName")).append('\n');
                        count++;
                    }
                }
            } else {
                throw new StandInServer.Fail("导出类型不正确");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", count);
            answer.addProperty("url", s.store(req, (type == 10 ? "exhibitors" : "exhibits") + ".csv",
                    csv.toString().getBytes(StandardCharsets.UTF_8)));
            return answer;
        });
    }

    /** The items of data/<name> whose id (the first of idFields present) is in ids, in ids' order. */
    private static List<JsonObject> find(StandInServer s, String name, JsonArray ids, String... idFields) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : ids) {
            for (JsonElement e : s.data(name).getAsJsonArray()) {
                if (id.getAsString().equals(str(e.getAsJsonObject(), idFields))) {
                    found.add(e.getAsJsonObject());
                }
            }
        }
        return found;
    }

    private static String str(JsonObject o, String... fields) {
        for (String f : fields) {
            if (o.has(f) && !o.get(f).isJsonNull()) {
                return o.get(f).getAsString();
            }
        }
        return "";
    }

    private static Set<String> ids(String commaSeparated) {
        Set<String> ids = new HashSet<>(Arrays.asList(String.valueOf(commaSeparated).split(",")));
        ids.remove("");
        ids.remove("null");
        return ids;
    }
}
