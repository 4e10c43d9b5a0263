// Stand-in for the com.rs.permission library, which no registry here serves.
package com.rs.permission;

/**
 * Something to do with the outcome of a permission check.
 */
public interface Action<T> {
    void onAction(T data);
}
