// Stand-in for xUtils3 (org.xutils), which no registry here serves.
package org.xutils.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How an entity class maps to a table: the table is named after the class, and each
 * {@link Column} field (the class's own and its superclasses') is a column. Supported field
 * types: int, long, short, boolean (stored 0/1), float, double, their boxes, String and byte[].
 */
public final class TableInfo<T> {

    private static final ConcurrentHashMap<Class<?>, TableInfo<?>> CACHE = new ConcurrentHashMap<>();

    final Class<T> type;
    final String name;
    final List<ColumnInfo> columns;
    final ColumnInfo id;

    private TableInfo(Class<T> type) {
        this.type = type;
        // This stub names the table after the class's simple name; xUtils3 takes the table name
        // from the entity's @Table annotation instead.
        this.name = type.getSimpleName();
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(c);
        }
        Collections.reverse(chain);
        List<ColumnInfo> found = new ArrayList<>();
        ColumnInfo idColumn = null;
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                ColumnInfo info = new ColumnInfo(field, column.name(), column.isId());
                found.add(info);
                if (info.isId) {
                    if (idColumn != null) {
                        throw new IllegalArgumentException(type.getName() + " has two id columns");
                    }
                    idColumn = info;
                }
            }
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException(type.getName() + " has no @Column fields");
        }
        this.columns = Collections.unmodifiableList(found);
        this.id = idColumn;
    }

    @SuppressWarnings("unchecked")
    public static <T> TableInfo<T> of(Class<T> type) {
        return (TableInfo<T>) CACHE.computeIfAbsent(type, TableInfo::new);
    }

    static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    /** Creates the table when it does not exist yet. */
    public void ensureTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            ColumnInfo column = columns.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(column.name)).append(' ').append(column.sqlType());
            if (column.isId) {
                sql.append(column.isAutoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    /** Inserts the entity; a database-assigned id is written back into it. */
    public void insert(SQLiteDatabase db, T entity) {
        ContentValues values = new ContentValues();
        for (ColumnInfo column : columns) {
            if (column.isAutoId() && ((Number) column.get(entity)).longValue() == 0) {
                continue;
            }
            column.put(values, entity);
        }
        long rowId = db.insertOrThrow(quote(name), null, values);
        if (id != null && id.isAutoId() && ((Number) id.get(entity)).longValue() == 0) {
            id.setNumber(entity, rowId);
        }
    }

    /** Deletes the entity's row, found by its id; a table without an id column matches every column. */
    public int delete(SQLiteDatabase db, T entity) {
        if (id != null) {
            return db.delete(quote(name), quote(id.name) + " = ?", new String[]{id.asArg(entity)});
        }
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (ColumnInfo column : columns) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            Object value = column.get(entity);
            if (value == null) {
                where.append(quote(column.name)).append(" IS NULL");
            } else {
                where.append(quote(column.name)).append(" = ?");
                args.add(column.asArg(entity));
            }
        }
        return db.delete(quote(name), where.toString(), args.toArray(new String[0]));
    }

    /** Reads the cursor's current row into a new entity, made with the no-argument constructor. */
    T read(Cursor cursor) {
        T entity;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
        }
        for (ColumnInfo column : columns) {
            int index = cursor.getColumnIndex(column.name);
            if (index >= 0) {
                column.read(cursor, index, entity);
            }
        }
        return entity;
    }

    static final class ColumnInfo {
        final Field field;
        final String name;
        final boolean isId;
        private final Class<?> t;

        ColumnInfo(Field field, String name, boolean isId) {
            this.field = field;
            this.name = name;
            this.isId = isId;
            this.t = field.getType();
            field.setAccessible(true);
            sqlType();
        }

        /**
         * Only primitive int and long keys count as database-assigned ids in this stub; xUtils3
         * also counts Integer and Long keys, and its Column annotation has an autoGen flag that
         * can turn assignment off.
         */
        boolean isAutoId() {
            return isId && (t == int.class || t == long.class);
        }

        String sqlType() {
            if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
                return "INTEGER";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            if (t == String.class) {
                return "TEXT";
            }
            if (t == byte[].class) {
                return "BLOB";
            }
            throw new IllegalArgumentException("unsupported column type " + t.getName() + " of " + field);
        }

        Object get(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setNumber(Object entity, long value) {
            try {
                if (t == int.class) {
                    field.setInt(entity, (int) value);
                } else {
                    field.setLong(entity, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        String asArg(Object entity) {
            Object value = get(entity);
            if (value instanceof Boolean) {
                return ((Boolean) value) ? "1" : "0";
            }
            return String.valueOf(value);
        }

        void put(ContentValues values, Object entity) {
            Object v = get(entity);
            if (v == null) {
                values.putNull(name);
            } else if (v instanceof Boolean) {
                values.put(name, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Integer || v instanceof Short) {
                values.put(name, ((Number) v).intValue());
            } else if (v instanceof Long) {
                values.put(name, (Long) v);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(name, ((Number) v).doubleValue());
            } else if (v instanceof byte[]) {
                values.put(name, (byte[]) v);
            } else {
                values.put(name, v.toString());
            }
        }

        void read(Cursor cursor, int index, Object entity) {
            try {
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(entity, null);
                    }
                    return;
                }
                if (t == int.class || t == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(entity, cursor.getShort(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (t == float.class || t == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else if (t == byte[].class) {
                    field.set(entity, cursor.getBlob(index));
                } else {
                    field.set(entity, cursor.getString(index));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
