// Stands in for io.flutter.plugin.common.MethodCall (Flutter engine), which exists only inside a
// Flutter host app. Only the members the app calls are here.
package io.flutter.plugin.common;

/**
 * A named call over a method channel, with its arguments.
 */
public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The arguments as the type the receiver expects. */
    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }
}
