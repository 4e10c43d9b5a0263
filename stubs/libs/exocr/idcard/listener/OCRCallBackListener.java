// Stand-in for the ID card OCR engine's callback (exocr.idcard), which no registry here serves.
package exocr.idcard.listener;

import org.json.JSONObject;

/**
 * Told by the OCR engine about a scan: events on the way, a recognised card side, or an error.
 */
public interface OCRCallBackListener {

    void onEventListener(String code, JSONObject eventJson);

    void onErrorListener(String code, String msg);

    void onSuccListener(String code, JSONObject resultJson);
}
