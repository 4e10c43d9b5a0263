// Stand-in for xUtils3 (org.xutils), which no registry here serves.
package org.xutils;

import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.Selector;
import org.xutils.db.TableInfo;
import org.xutils.db.sqlite.WhereBuilder;

import java.util.List;

/**
 * One SQLite database holding entity tables (see {@link org.xutils.db.annotation.Column}).
 * Tables are created on first use. Failures surface as android.database.SQLException.
 */
public final class DbManager {

    /** Name and version of a database. Two configs with the same name open the same database. */
    public static class DaoConfig {
        private String dbName = "xUtils.db";
        private int dbVersion = 1;

        public DaoConfig setDbName(String dbName) {
            if (dbName != null && !dbName.isEmpty()) {
                this.dbName = dbName;
            }
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public int getDbVersion() {
            return dbVersion;
        }
    }

    private final SQLiteDatabase db;

    DbManager(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    /** Inserts the entity as a new row; an int or long id left at 0 is filled in. */
    public synchronized void save(Object entity) {
        TableInfo<Object> table = tableOf(entity);
        table.ensureTable(db);
        table.insert(db, entity);
    }

    /** Deletes the entity's row. */
    public synchronized void delete(Object entity) {
        TableInfo<Object> table = tableOf(entity);
        table.ensureTable(db);
        table.delete(db, entity);
    }

    /** Deletes every row of the type's table. */
    public synchronized void delete(Class<?> entityType) {
        TableInfo<?> table = TableInfo.of(entityType);
        table.ensureTable(db);
        db.delete(quote(entityType), null, null);
    }

    /** Deletes the rows the clause matches; a null clause deletes them all. */
    public synchronized int delete(Class<?> entityType, WhereBuilder where) {
        TableInfo<?> table = TableInfo.of(entityType);
        table.ensureTable(db);
        if (where == null) {
            return db.delete(quote(entityType), null, null);
        }
        return db.delete(quote(entityType), where.getSql(), where.getArgs().toArray(new String[0]));
    }

    public synchronized <T> T findFirst(Class<T> entityType) {
        return selector(entityType).findFirst();
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) {
        return selector(entityType).findAll();
    }

    public <T> Selector<T> selector(Class<T> entityType) {
        return new Selector<>(db, TableInfo.of(entityType));
    }

    @SuppressWarnings("unchecked")
    private static TableInfo<Object> tableOf(Object entity) {
        if (entity == null) {
            throw new IllegalArgumentException("entity is null");
        }
        return (TableInfo<Object>) TableInfo.of(entity.getClass());
    }

    private static String quote(Class<?> entityType) {
        return '"' + entityType.getSimpleName().replace("\"", "\"\"") + '"';
    }
}
