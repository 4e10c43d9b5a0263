/*
 * Holds one xUtils DbManager for the "goods.db" database at version 1 inside a lazily created
 * singleton. Save, delete and query calls forward to that manager or to a caller-built Selector.
 * Any exception is caught and its stack trace printed, and the query methods then return null.
 */
package com.fentevik.baseapp.db;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class DbHelper {
    private String dbName = "goods.db";
    private int dbVersion = 1;
    /**
     * Field initializers run in declaration order, so dbName and dbVersion must stay above this
     * line or the config would read null and 0.
     */
    private DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName(dbName)
            .setDbVersion(dbVersion);
    private DbManager db = x.getDb(daoConfig);

    /**
     * Private, so the holder below creates the only instance.
     */
    private DbHelper() {
    }

    public static DbHelper getInstance() {
        return InstanceHolder.instance;
    }

    public DbManager getDb() {
        return db;
    }

    public void save(Object obj) {
        try {
            db.save(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update(Object obj) {
    }

    public void delete(Object obj) {
        try {
            db.delete(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(Class<?> clazz) {
        try {
            db.delete(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(Class<?> clazz, WhereBuilder builder) {
        try {
            db.delete(clazz, builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> T findFirst(Class<T> clazz) {
        try {
            return db.findFirst(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null here means the lookup threw, so callers must null-check the result.
        return null;
    }

    public <T> List<T> findAll(Class<T> clazz) {
        try {
            return db.findAll(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the given Selector directly; the db field is not used.
     */
    public <T> T findFirst(Selector<T> selector) {
        try {
            return selector.findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> List<T> findAll(Selector<T> selector) {
        try {
            return selector.findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The JVM initializes this holder class only on the first getInstance call, which gives lazy,
     * thread-safe creation without locking.
     */
    private static class InstanceHolder {
        private static DbHelper instance = new DbHelper();
    }
}
