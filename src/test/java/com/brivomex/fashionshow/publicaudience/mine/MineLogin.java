/*
 * Login helper shared by the Mine tests. login sets the server config's faceVerify flag, logs the
 * user in through DetailLogin, and then replaces the local UserInfo table with the server's record
 * for that id, with {host} replaced by the server's web host. user finds a record in the server's
 * users array by id, and stored reads the single local row.
 */
package com.brivomex.fashionshow.publicaudience.mine;

import com.brivomex.fashionshow.publicaudience.DetailLogin;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer;

/**
 * For the Mine tests: the visitor logged in on the stand-in, stored as the login screen stores it.
 */
final class MineLogin {

    static UserInfo login(StandInServer server, String userId, boolean faceVerify) {
        server.data("config").getAsJsonObject().addProperty("faceVerify", faceVerify);
        DetailLogin.login(server, userId);
        UserInfo user = server.gson.fromJson(user(server, userId).toString().replace("{host}", server.webHost()), UserInfo.class);
        // deleteAll runs before insert so the table holds one row, which the unique() query in
        // stored relies on.
        GreenDaoManager.getInstance().getSession().getUserInfoDao().deleteAll();
        GreenDaoManager.getInstance().getSession().getUserInfoDao().insert(user);
        return user;
    }

    static JsonObject user(StandInServer server, String userId) {
        for (JsonElement e : server.data("users").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        // Returns null when no server user has that id.
        return null;
    }

    static UserInfo stored() {
        return GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
    }
}
