/*
 * Hands out one greenDAO session on the writable "audience.db" database. The session is created on
 * the first request and is rebuilt whenever App.getApp() returns a different application object
 * than the one it was opened on; the synchronized getter keeps concurrent first calls from opening
 * two sessions.
 */
package com.brivomex.fashionshow.publicaudience.db.manager;

import com.brivomex.fashionshow.publicaudience.base.App;
import com.brivomex.fashionshow.publicaudience.db.gen.DaoMaster;
import com.brivomex.fashionshow.publicaudience.db.gen.DaoSession;

/**
 * The app's database session, opened on the current application.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "audience.db";
    private static GreenDaoManager sInstance;
    private final App mApp;
    private final DaoSession mSession;

    private GreenDaoManager(App app) {
        mApp = app;
        mSession = new DaoMaster(new DaoMaster.DevOpenHelper(app, DB_NAME).getWritableDb()).newSession();
    }

    public static synchronized GreenDaoManager getInstance() {
        // Compared by identity, so any App instance other than the stored one opens a fresh
        // session.
        if (sInstance == null || sInstance.mApp != App.getApp()) {
            sInstance = new GreenDaoManager(App.getApp());
        }
        return sInstance;
    }

    public DaoSession getSession() {
        return mSession;
    }
}
