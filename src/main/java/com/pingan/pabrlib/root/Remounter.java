/*
 * remount takes a file path and a permission string and returns a boolean result.
 */
package com.pingan.pabrlib.root;

import com.pingan.pabrlib.root.execution.Command;

public class Remounter {

    private native Mount findMountPointRecursive(String file);

    public native boolean remount(String file, String perms);

    private native void commandWait(Command command);
}
