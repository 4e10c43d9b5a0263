// Stand-in for gomobile's go.Seq (the Java side of Go bindings), which no registry here serves.
// The Go library it would load (libgojni) is not part of this build.
package go;

import java.util.HashMap;
import java.util.Map;

/**
 * Reference counting between Java proxies and the Go objects they stand for. Without the Go
 * runtime the counts are kept here only.
 */
public class Seq {

    private static final Map<Integer, Integer> goRefs = new HashMap<>();

    private Seq() {
    }

    /**
     * Makes sure the binding is set up before a bound class is used. There is no Go library to
     * load in this build, so nothing is done.
     */
    public static void touch() {
    }

    /**
     * A Java proxy now stands for Go object refnum; the object gains one reference.
     */
    public static void trackGoRef(int refnum, Proxy proxy) {
        incGoRef(refnum, proxy);
    }

    /**
     * One more reference to Go object refnum, held through proxy.
     */
    public static synchronized void incGoRef(int refnum, Proxy proxy) {
        Integer count = goRefs.get(refnum);
        goRefs.put(refnum, count == null ? 1 : count + 1);
    }

    /**
     * A Java object that stands for a Go object.
     */
    public interface Proxy {
        /**
         * Adds a reference to the Go object and returns its number.
         */
        int incRefnum();
    }
}
