// Stands in for io.flutter.plugin.common.MethodChannel (Flutter engine), which exists only inside a
// Flutter host app. Only the members the app calls, and the ends a host needs, are here.
package io.flutter.plugin.common;

/**
 * Carries method calls between this side and the Dart side. With no engine here, the Dart side
 * is a handler given when the channel is made: calls made with invokeMethod go to it, and its
 * replies come back to the caller's Result. Calls from the Dart side are handed over with
 * handleCall and go to the handler set with setMethodCallHandler.
 */
public class MethodChannel {

    private static final Result NO_REPLY = new Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };

    private final MethodCallHandler dartSide;
    private volatile MethodCallHandler handler;

    /** dartSide answers the calls made from here; with null each is answered as not implemented. */
    public MethodChannel(MethodCallHandler dartSide) {
        this.dartSide = dartSide;
    }

    /** Calls method on the Dart side without waiting for a reply. */
    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /** Calls method on the Dart side; its reply goes to callback, when not null. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        Result reply = callback == null ? NO_REPLY : callback;
        if (dartSide == null) {
            reply.notImplemented();
            return;
        }
        dartSide.onMethodCall(new MethodCall(method, arguments), reply);
    }

    /** Sets who answers the calls from the Dart side; null leaves them not implemented. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    /** Hands a call from the Dart side to the handler set here, as the engine would. */
    public void handleCall(MethodCall call, Result result) {
        MethodCallHandler current = handler;
        if (current == null) {
            result.notImplemented();
            return;
        }
        current.onMethodCall(call, result);
    }

    /** Answers one call: once, by one of its methods. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    /** Answers the calls that come over a channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}
