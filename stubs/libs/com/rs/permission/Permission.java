// Stand-in for the com.rs.permission library, which no registry here serves.
package com.rs.permission;

import java.util.List;

/**
 * Checks permissions for one activity and asks the user for the missing ones.
 */
public interface Permission {

    /**
     * Calls {@code granted} with all the permissions once every one is held, otherwise
     * {@code denied} with those still missing after asking.
     */
    void checkSelfPermission(Action<List<String>> granted, Action<List<String>> denied, String... permissions);
}
