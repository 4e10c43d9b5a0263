package com.jalbetro.flutter.lg_webview

/**
 * What a white-page check found.
 */
sealed class WhitePageResult {
    /** The page is blank: nearly all of it is white. */
    object White : WhitePageResult()

    /** The page shows something besides white. */
    object NotWhite : WhitePageResult()

    /**
     * The check could not be made; errorCode says why (see WhitePageDetector).
     */
    class Failed(private val code: Int) : WhitePageResult() {
        fun errorCode(): Int = code
    }
}
