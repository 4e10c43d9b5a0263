/*
 * Names the JVM facade class a; both private functions here throw UnsupportedOperationException
 * whatever argument they receive.
 */
@file:JvmName("a")

package kotlin.jvm.internal.c

private fun a(obj: Any) {
    throw UnsupportedOperationException("This function can only be used privately")
}

private fun b(obj: Any) {
    throw UnsupportedOperationException("This function can only be used privately")
}
