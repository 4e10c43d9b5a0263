// Stand-in for xUtils3 (org.xutils), which no registry here serves.
package org.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * A WHERE clause built from (column, operator, value) terms. Values are bound as parameters,
 * never written into the SQL; a null value with "=" or "!=" becomes IS NULL / IS NOT NULL.
 */
public final class WhereBuilder {

    private static final Pattern COLUMN = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
    private static final Set<String> OPERATORS = new HashSet<>(Arrays.asList(
            "=", "==", "!=", "<>", "<", "<=", ">", ">=", "LIKE", "NOT LIKE"));

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    private WhereBuilder() {
    }

    /** A clause of one term. */
    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    private WhereBuilder append(String joiner, String columnName, String op, Object value) {
        if (columnName == null || !COLUMN.matcher(columnName).matches()) {
            throw new IllegalArgumentException("bad column name: " + columnName);
        }
        String operator = op == null ? "" : op.trim().toUpperCase(Locale.ROOT).replaceAll("\\s+", " ");
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (joiner != null && sql.length() > 0) {
            sql.append(' ').append(joiner).append(' ');
        }
        sql.append('"').append(columnName).append('"');
        if (value == null) {
            if (operator.equals("=") || operator.equals("==")) {
                sql.append(" IS NULL");
            } else if (operator.equals("!=") || operator.equals("<>")) {
                sql.append(" IS NOT NULL");
            } else {
                throw new IllegalArgumentException("null value with " + op);
            }
        } else {
            sql.append(' ').append(operator).append(" ?");
            args.add(toArg(value));
        }
        return this;
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }

    /** The clause without the WHERE keyword, with a ? for each value. */
    public String getSql() {
        return sql.toString();
    }

    /** The values, in the order of the ?s. */
    public List<String> getArgs() {
        return Collections.unmodifiableList(args);
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
