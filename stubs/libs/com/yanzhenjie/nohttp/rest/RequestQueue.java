// Stand-in for NoHttp (com.yanzhenjie.nohttp.rest), which is not served: sends requests on worker threads via OkHttp.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;

import java.io.IOException;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * Sends the requests added to it on a fixed number of worker threads, lowest {@link Request#compareTo} first and
 * otherwise in the order added, and tells each listener on the main thread: onStart, then onSucceed (2xx answer,
 * body parsed) or onFailed, then onFinish.
 */
public class RequestQueue {

    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
    private static final AtomicInteger QUEUE_NUMBER = new AtomicInteger();

    private final ThreadPoolExecutor executor;
    private final AtomicLong sequence = new AtomicLong();

    public RequestQueue(int threadPoolSize) {
        int threads = Math.max(1, threadPoolSize);
        final int queueNumber = QUEUE_NUMBER.incrementAndGet();
        ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "RequestQueue-" + queueNumber + "-" + threadNumber.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
        executor = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Queues a request.
     *
     * @param what     number handed back in every callback
     * @param request  the request
     * @param listener hears the outcome on the main thread
     */
    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        executor.execute(new Task<>(what, request, listener, sequence.incrementAndGet()));
    }

    private static final class Task<T> implements Runnable, Comparable<Task<?>> {
        private final int what;
        private final Request<T> request;
        private final OnResponseListener<T> listener;
        private final long order;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        Task(int what, Request<T> request, OnResponseListener<T> listener, long order) {
            this.what = what;
            this.request = request;
            this.listener = listener;
            this.order = order;
        }

        @Override
        public int compareTo(Task<?> other) {
            int byRequest = request.compareTo(other.request);
            return byRequest != 0 ? byRequest : Long.compare(order, other.order);
        }

        @Override
        public void run() {
            mainHandler.post(() -> listener.onStart(what));
            final Response<T> response = execute();
            mainHandler.post(() -> {
                if (response.getException() == null) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
            });
            mainHandler.post(() -> listener.onFinish(what));
        }

        private Response<T> execute() {
            int code = -1;
            Headers headers = null;
            try {
                OkHttpClient client = request.client(BASE_CLIENT);
                try (okhttp3.Response answer = client.newCall(request.toOkHttpRequest()).execute()) {
                    code = answer.code();
                    headers = new Headers(answer.headers());
                    ResponseBody body = answer.body();
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    if (!answer.isSuccessful()) {
                        throw new IOException("HTTP " + code + " " + answer.message() + " from " + request.url());
                    }
                    T result = request.parseResponse(headers, bytes);
                    return new Response<>(request, code, headers, result, null);
                }
            } catch (Exception e) {
                // A body that failed part-way (a file gone, say) leaves its connection half-written in
                // the pool; idle connections are dropped so that no later request goes out on it.
                BASE_CLIENT.connectionPool().evictAll();
                return new Response<>(request, code, headers, null, e);
            }
        }
    }
}
