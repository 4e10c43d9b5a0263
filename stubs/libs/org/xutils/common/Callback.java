// Stand-in for xUtils3 (org.xutils), which no registry here serves.
package org.xutils.common;

/**
 * Callbacks of an asynchronous task, all called on the main thread.
 */
public interface Callback {

    /**
     * Outcome of a task: exactly one of onSuccess, onError and onCancelled, then onFinished.
     */
    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        /**
         * @param isOnCallback true when the exception came from this callback's own onSuccess
         */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /**
     * Adds the stages before the outcome: onWaiting when queued, onStarted when the work begins,
     * onLoading as bytes arrive.
     */
    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        void onWaiting();

        void onStarted();

        /**
         * @param total         length in bytes, or -1 when the server did not say
         * @param current       bytes done so far
         * @param isDownloading true for a download, false for an upload
         */
        void onLoading(long total, long current, boolean isDownloading);
    }

    /** Handle of a running task. */
    interface Cancelable {
        /** Stops the task; its callback then gets onCancelled and onFinished, unless it already ended. */
        void cancel();
    }

    /** Handed to onCancelled. */
    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
