/*
 * Stand-in for the hotfix service's manager. There is no patch server here: initialising keeps
 * the application, and a query, counted, finds no patch to load.
 */
package com.taobao.sophix;

import android.app.Application;

public final class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();
    private Application context;
    private int queries;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public void initialize() {
    }

    public void queryAndLoadNewPatch() {
        queries++;
    }

    public int getQueryCount() {
        return queries;
    }
}
