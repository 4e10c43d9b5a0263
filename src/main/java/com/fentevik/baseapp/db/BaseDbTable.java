/*
 * Base entity for xUtils ORM tables, mapping an int field to the "id" primary-key column.
 */
package com.fentevik.baseapp.db;

import org.xutils.db.annotation.Column;

public class BaseDbTable {
    @Column(name = "id", isId = true)
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
