// Stand-in for xUtils3 (org.xutils), which no registry here serves.
package org.xutils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A query over one entity table, made by {@code DbManager.selector}; rows come in insertion order.
 */
public final class Selector<T> {

    private final SQLiteDatabase db;
    private final TableInfo<T> table;
    private WhereBuilder where;

    public Selector(SQLiteDatabase db, TableInfo<T> table) {
        this.db = db;
        this.table = table;
    }

    public Selector<T> where(WhereBuilder where) {
        this.where = where;
        return this;
    }

    /** The first matching row, or null. */
    public T findFirst() {
        List<T> rows = query("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** All matching rows; empty when none. */
    public List<T> findAll() {
        return query(null);
    }

    private List<T> query(String limit) {
        table.ensureTable(db);
        String selection = where == null ? null : where.getSql();
        String[] args = where == null ? null : where.getArgs().toArray(new String[0]);
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.query(TableInfo.quote(table.name), null, selection, args, null, null, "rowid", limit)) {
            while (cursor.moveToNext()) {
                rows.add(table.read(cursor));
            }
        }
        return rows;
    }
}
