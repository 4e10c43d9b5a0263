// Stand-in for the Tencent X5 web view SDK's IX5WebViewExtension (library not served); the web view answers it by drawing its android.webkit view.
package com.tencent.smtt.export.external.extension.interfaces;

import android.graphics.Canvas;

/**
 * Engine features beyond the plain web view.
 */
public interface IX5WebViewExtension {

    /**
     * Draws the page into the canvas at page coordinates, as far as the engine has rendered it.
     * The two flags select drawing options of the X5 engine that android.webkit does not have;
     * they do not change what is drawn.
     */
    void snapshotWholePage(Canvas canvas, boolean option1, boolean option2);
}
