package com.brivomex.fashionshow.publicaudience;

import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.StandInServer;

/**
 * For the detail screens' tests: a visitor logged in on the stand-in (its token stored as the app
 * stores it) and the stand-in's configuration stored as the app stores it.
 */
public final class DetailLogin {

    public static String login(StandInServer server, String userId) {
        server.api("test/login", false, req -> {
            req.login(userId);
            return null;
        });
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.apiHost() + "test/login").openConnection();
            c.getResponseCode();
            String token = c.getHeaderField("Authorization");
            SharePreferHelper.putToken(token);
            AppConfig.setGlobalConfig(server.gson.toJson(server.data("config")));
            return token;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
