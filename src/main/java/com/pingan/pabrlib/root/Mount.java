package com.pingan.pabrlib.root;

/**
 * A mounted file system, as found by Remounter for a path.
 */
public class Mount {
}
