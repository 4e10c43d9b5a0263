// Stands in for the app's server (not served here): one gateway service, chosen by the request's sid.
package backend;

/** Answers the gateway calls of one sid. */
@FunctionalInterface
public interface SidHandler {

    /**
     * Returns the answer's "result" (a JSONObject, JSONArray, bean or null) for reCode "0", or
     * throws {@link Failure} for any other reCode.
     */
    Object handle(Call call);
}
