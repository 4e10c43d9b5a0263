// Stand-in for the ID card OCR engine (exocr.idcard), which no registry here serves.
package exocr.idcard;

import android.app.Activity;
import android.util.Log;

import exocr.idcard.listener.OCRCallBackListener;

import org.json.JSONObject;

/**
 * Entry of the ID card OCR engine; hosts subclass it to choose the engine's options. The engine is
 * not part of this build: a scan ends at once in the listener's onErrorListener with
 * ERROR_NOT_AVAILABLE, and the log holds that message.
 */
public abstract class BaseExocrenginePlugin {

    private static final String TAG = "BaseExocrenginePlugin";

    /** The error code a scan ends with when the engine is not available. */
    public static final String ERROR_NOT_AVAILABLE = "-1";

    private static final String NOT_AVAILABLE = "ID card OCR engine is not available in this build";

    private final StringBuilder logMsg = new StringBuilder();

    public abstract boolean isUseQuadAlgorithm();

    public abstract boolean isUpdateFile();

    /**
     * Would open the engine's scan screen with the given params; reports the engine as not
     * available to listener instead.
     */
    public void startOCRForIDCardIdentify(Activity activity, OCRCallBackListener listener, JSONObject params) {
        Log.w(TAG, NOT_AVAILABLE + ", params " + params);
        logMsg.append(NOT_AVAILABLE);
        listener.onErrorListener(ERROR_NOT_AVAILABLE, NOT_AVAILABLE);
    }

    /** What the engine logged during the last scans. */
    public String getLogMsg() {
        return logMsg.toString();
    }
}
