// Stands in for the app's server (not served here): the gateway's handlers, looked up by sid.
package backend;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handlers by sid. Each group of sids lives in its own class with a static register(SidRegistry)
 * method, named in BackendServer.MODULES; tests may also register handlers on a running server.
 */
public final class SidRegistry {

    /** The key of the handler for calls that carry no sid. */
    public static final String NO_SID = "";

    private final Map<String, SidHandler> handlers = new ConcurrentHashMap<>();

    /** Adds or replaces the handler of a sid. */
    public SidRegistry register(String sid, SidHandler handler) {
        handlers.put(sid, handler);
        return this;
    }

    public SidHandler get(String sid) {
        return sid == null ? null : handlers.get(sid);
    }

    public Set<String> sids() {
        return new TreeSet<>(handlers.keySet());
    }
}
