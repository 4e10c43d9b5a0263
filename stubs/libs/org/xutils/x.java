// Stand-in for xUtils3 (org.xutils), which no registry here serves.
package org.xutils;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point: view injection, HTTP and databases. The databases live in the app's private
 * database folder; the application is found through the process's current ActivityThread.
 */
public final class x {

    private static final ViewInjector VIEW = new ViewInjector();
    private static HttpManager http;
    private static final Map<String, DbManager> DBS = new HashMap<>();

    private x() {
    }

    public static ViewInjector view() {
        return VIEW;
    }

    public static synchronized HttpManager http() {
        if (http == null) {
            http = new HttpManager();
        }
        return http;
    }

    /** The database of this config, opened (and created) on first call and shared afterwards. */
    public static synchronized DbManager getDb(DbManager.DaoConfig config) {
        DbManager.DaoConfig c = config != null ? config : new DbManager.DaoConfig();
        DbManager manager = DBS.get(c.getDbName());
        if (manager == null) {
            SQLiteDatabase db = application().openOrCreateDatabase(c.getDbName(), Context.MODE_PRIVATE, null);
            if (db.getVersion() != c.getDbVersion()) {
                db.setVersion(c.getDbVersion());
            }
            manager = new DbManager(db);
            DBS.put(c.getDbName(), manager);
        }
        return manager;
    }

    private static Application application() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Application) app;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to open a database in", e);
        }
        throw new IllegalStateException("no application to open a database in");
    }
}
