/*
 * Declares interface b, which extends c and adds no members.
 */
package kotlin.jvm.internal.b

interface b : c
