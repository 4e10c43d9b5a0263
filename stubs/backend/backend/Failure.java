// Stands in for the app's server (not served here): a gateway answer other than reCode "0".
package backend;

/**
 * Thrown by a handler to answer {reCode, reInfo} without a result: "1" a plain failure (reInfo says
 * why), "3" token missing/unknown/expired, "4" account invalid.
 */
public class Failure extends RuntimeException {

    public final String reCode;

    public Failure(String reCode, String reInfo) {
        super(reInfo);
        this.reCode = reCode;
    }

    /** A plain failure, reCode "1". */
    public static Failure of(String reInfo) {
        return new Failure("1", reInfo);
    }
}
