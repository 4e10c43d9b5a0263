package com.jalbetro.flutter.lg_webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * ResourceInterceptManager
 *
 * - Singleton resource interceptor for WebView requests.
 * - Maintains two cache directories: intercept_cache (for intercepted requests) and direct_cache (for configured URLs).
 * - On configure(), clears all files in intercept_cache and deletes files in direct_cache that don't match cacheUrlList.
 * - Handles synchronous interception, intercept cache setup, and async resource caching.
 */
class ResourceInterceptManager private constructor() {
    companion object {
        private const val TAG = "ResourceCacheManager"
        private const val INTERCEPT_CACHE_DIR = "intercept_cache"
        private const val DIRECT_CACHE_DIR = "direct_cache"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: ResourceInterceptManager? = null

        /**
         * Configure the intercept manager with necessary dependencies and settings.
         * @param context Android application context.
         * @param config WebCacheConfig with interceptRules and cacheUrlList.
         */
        fun configure(
            context: Context,
            config: WebCacheConfig?,
        ) {
            Log.d(TAG, "Configuring ResourceInterceptManager with config: interceptRules = ${config?.interceptRules},cacheUrlList = ${config?.cacheUrlList}")
            val appCtx = context.applicationContext
            // The context must be stored before the first getInstance(), because the cache
            // directory fields read it when the instance is built.
            ConfigStore.setContext(appCtx)
            ConfigStore.setConfig(config)

            // With a null config, the existing cache files are left untouched and interception
            // runs as if enabled.
            if (config != null) {
                // Sync caches to reflect the latest configuration
                getInstance().syncCaches()
            }
        }

        /**
         * Get the singleton instance of ResourceInterceptManager.
         */
        fun getInstance(): ResourceInterceptManager =
            instance ?: synchronized(this) {
                // Second check inside the lock, together with @Volatile, keeps two threads from
                // each building an instance.
                instance ?: ResourceInterceptManager().also { instance = it }
            }
    }

    private val client: OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

    // Cache directories for intercept and direct cache
    private val interceptCacheDir: File =
        File(ConfigStore.getContext().filesDir, INTERCEPT_CACHE_DIR).also { dir ->
            if (!dir.exists() && !dir.mkdirs()) {
                Log.e(TAG, "Failed to create intercept cache directory at ${dir.absolutePath}")
            } else {
                Log.d(TAG, "Intercept cache directory at ${dir.absolutePath}")
            }
        }

    private val directCacheDir: File =
        File(ConfigStore.getContext().filesDir, DIRECT_CACHE_DIR).also { dir ->
            if (!dir.exists() && !dir.mkdirs()) {
                Log.e(TAG, "Failed to create direct cache directory at ${dir.absolutePath}")
            } else {
                Log.d(TAG, "Direct cache directory at ${dir.absolutePath}")
            }
        }

    // Map to hold semaphores per URL for download synchronization
    private val downloadLocks = ConcurrentHashMap<String, Semaphore>()

    // Single-threaded executor for background caching and cleanup
    private val executor: ExecutorService =
        Executors.newSingleThreadExecutor { r ->
            Thread(r, "CacheCleanerThread").apply { isDaemon = true }
        }

    /**
     * Clears the intercept cache directory by deleting all files inside it.
     */
    fun clearInterceptCache() {
        try {
            // listFiles() returns null if the directory is missing or unreadable. Subdirectories
            // are never removed.
            interceptCacheDir.listFiles()?.forEach { file ->
                if (file.isFile) {
                    if (!file.delete()) {
                        Log.e(TAG, "Failed to delete intercept cache file: ${file.absolutePath}")
                    } else {
                        Log.d(TAG, "Deleted intercept cache file: ${file.absolutePath}")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to clear intercept cache", e)
        }
    }

    /**
     * Create a WebResourceResponse from a cached file with proper MIME type and headers.
     * @param url Original URL for MIME type detection.
     * @param cacheFile Local cache file.
     */
    private fun createWebResourceResponse(
        url: String,
        cacheFile: File,
    ): WebResourceResponse? {
        if (cacheFile.exists() && cacheFile.isFile) {
            // The MIME type comes from the target URL's extension. With no recognised extension it
            // falls back to application/octet-stream.
            val mime = getMimeType(url) ?: "application/octet-stream"
            val fileLength = cacheFile.length()
            // The wildcard CORS header lets pages on any origin read the cached body.
            val responseHeaders =
                mapOf(
                    "Access-Control-Allow-Origin" to "*",
                )
            Log.d(TAG, "Creating WebResourceResponse for $url with mimeType=$mime, length=$fileLength")
            // Every cache hit reports status 200 and charset UTF-8, whatever the server originally
            // sent.
            return WebResourceResponse(
                mime,
                "UTF-8",
                200,
                "OK",
                responseHeaders,
                cacheFile.inputStream(),
            )
        }
        return null
    }

    /**
     * Resolve the file path in the direct cache directory for the given URL (MD5 hash based).
     */
    private fun directCacheFile(url: String): File {
        val hash = url.md5()
        return File(directCacheDir, hash)
    }

    /**
     * Finds and returns a WebResourceResponse for the given URL if it exists in the direct cache.
     * Returns null if no cached file is found.
     */
    fun findDirectCacheResponse(url: String): WebResourceResponse? {
        // The direct cache is keyed by the URL as WebView requested it. The intercept cache is
        // keyed by the rewritten target.
        val cacheFile = directCacheFile(url)
        if (cacheFile.exists()) {
            Log.d(TAG, "Found direct cache file for $url at ${cacheFile.absolutePath}")
            return createWebResourceResponse(url, cacheFile)
        }
        return null
    }

    /**
     * Resolve the file path in the intercept cache directory for the given URL (MD5 hash based).
     */
    private fun interceptCacheFile(url: String): File {
        val hash = url.md5()
        return File(interceptCacheDir, hash)
    }

    /**
     * Downloads the resource from the given URL if needed, caches it locally,
     * and returns a WebResourceResponse.
     * Uses per-URL semaphore to ensure thread-safe single download.
     */
    @SuppressLint("UseKtx")
    private fun fetchInterceptedResponse(request: WebResourceRequest): WebResourceResponse? {
        val requestUrlString = request.url.toString()
        val target = matchInterceptRule(requestUrlString)
        if (target == null) {
            Log.d(TAG, "URL $requestUrlString not matched interceptRules, skipping")
            return null
        }

        Log.d(TAG, "Intercept URL: $requestUrlString -> $target")

        // Acquire or create semaphore for this URL to synchronize download
        val semaphore = downloadLocks.getOrPut(target) { Semaphore(1) }
        // The lock is keyed by the rewritten target, so different request URLs mapping to one
        // target share it. A second caller waits here until the first has written the file.
        semaphore.acquire()

        try {
            val cacheFile = interceptCacheFile(target)
            // Checked after taking the lock, so a caller that waited finds the file the previous
            // holder wrote and does not download it again.
            if (cacheFile.exists()) {
                Log.d(TAG, "Intercept cache file exists for $target at ${cacheFile.absolutePath}")
                return createWebResourceResponse(target, cacheFile)
            }

            // Get Origin and Referer from headers, with defaults if missing
            val origin = request.requestHeaders["Origin"] ?: "https://app.webcache.example"
            val referer = request.requestHeaders["Referer"] ?: "app.webcache.example"

            Log.d(TAG, "Fetching network resource $target with Origin=$origin, Referer=$referer")
            Log.d(TAG, "origin request headers  $target with ${request.requestHeaders}")

            // Build request with Origin, Referer headers, and cache-control to force network
            val httpReq =
                Request.Builder()
                    .url(target)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .addHeader("Origin", origin)
                    .addHeader("Referer", referer)
                    .get()
                    .build()

            // Blocks the calling thread for up to 15 s to connect plus 30 s per read. Other
            // requests for the same target wait on the semaphore meanwhile.
            val resp = client.newCall(httpReq).execute()
            resp.use { r ->
                if (!r.isSuccessful) {
                    Log.w(TAG, "Network request failed for $target, code=${r.code()}")
                    // Returning inside use() closes the response, and the finally block still
                    // releases the permit.
                    return null
                }
                val body = r.body()
                if (body == null) {
                    Log.w(TAG, "Response body null for $target")
                    return null
                }
                Log.d(TAG, "Writing network response body to intercept cache for $target")

                // Write network body to cache file synchronously
                writeCacheFile(body, cacheFile)

                Log.d(TAG, "Created intercept cache file at: ${cacheFile.absolutePath}")

                // If writeCacheFile failed it has already deleted the file, so this returns null
                // and WebView loads the original URL itself.
                return createWebResourceResponse(target, cacheFile)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading resource $target", e)
            return null
        } finally {
            semaphore.release()
            // Remove semaphore from map if no other thread holds it to free memory
            if (semaphore.availablePermits() == 1) {
                // availablePermits() == 1 means no thread holds the permit. remove(key, value)
                // drops the entry only while it still maps to this exact semaphore.
                downloadLocks.remove(target, semaphore)
                Log.d(TAG, "Removed semaphore lock for $target")
            }
        }
    }

    /**
     * Match the incoming URL against the configured interceptRules.
     * Returns the target URL if matched, otherwise null.
     */
    private fun matchInterceptRule(url: String): String? {
        // The last entry in the map's iteration order whose prefix matches wins, not the longest
        // one.
        var bestMatchPrefix: String? = null
        var bestMatchTarget: String? = null
        val base = ConfigStore.getConfig()?.interceptRules

        base?.forEach { (prefix, target) ->
            if (url.startsWith(prefix)) {
                bestMatchPrefix = prefix
                bestMatchTarget = target
            }
        }

        // An empty prefix or target counts as no match. Because the last match wins, a later empty
        // entry also hides an earlier valid match.
        return if (bestMatchPrefix.isNullOrEmpty() || bestMatchTarget.isNullOrEmpty()) {
            null
        } else {
            val remainder = url.substring(bestMatchPrefix!!.length)
            val modifiedUrl = bestMatchTarget + remainder
            Log.d(TAG, "Intercepted URL from $url to $modifiedUrl")
            modifiedUrl
        }
    }

    /**
     * Determine MIME type based on URL file extension.
     */
    private fun getMimeType(url: String): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        // The extension is lowercased because MimeTypeMap matches lowercase keys, so "JS" would
        // otherwise find nothing.
        return if (extension.isNullOrEmpty()) null else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
    }

    /**
     * Write the newly downloaded resource data from network to the cache file.
     */
    private fun writeCacheFile(
        body: ResponseBody,
        cacheFile: File,
    ) {
        try {
            body.byteStream().use { input ->
                FileOutputStream(cacheFile).use { output ->
                    input.copyTo(output)
                }
            }
            cacheFile.setLastModified(System.currentTimeMillis())
            Log.d(TAG, "Successfully wrote cache file ${cacheFile.absolutePath}")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to write cache file: ${cacheFile.absolutePath}", e)
            try {
                if (cacheFile.exists()) {
                    // Removing the partial file keeps a later exists() check from serving a
                    // truncated body.
                    cacheFile.delete()
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Main intercept entry point called by WebView for each request.
     * Checks direct cache first, then attempts to intercept.
     */
    @SuppressLint("UseKtx")
    fun shouldInterceptRequest(webResourceRequest: WebResourceRequest): WebResourceResponse? {
        // Respect enable flag
        val config = ConfigStore.getConfig()
        // A missing config is treated as enabled. Only an explicit enabled = false turns
        // interception off.
        if (config != null && !config.enabled) {
            return null
        }

        // Only handle GET requests
        if (!webResourceRequest.method.equals("GET", ignoreCase = true)) {
            return null
        }
        val url = webResourceRequest.url.toString()
        Log.d(TAG, "InterceptManager loadResource request: $url")

        // A direct-cache hit takes precedence over any intercept rule for the same URL.
        findDirectCacheResponse(url)?.let { directCacheResponse ->
            Log.d(TAG, "Direct cache hit: $url")
            return directCacheResponse
        }

        Log.d(TAG, "No direct cache hit for $url")
        val interceptResponse = fetchInterceptedResponse(webResourceRequest)
        if (interceptResponse != null) {
            Log.d(TAG, "Intercept cache hit or downloaded for $url")
        } else {
            Log.d(TAG, "No intercept cache for $url")
        }
        return interceptResponse
    }

    /**
     * Extension function to compute MD5 hash of a string.
     */
    private fun String.md5(): String {
        // toByteArray() encodes as UTF-8. The full URL, query included, is hashed, so "a.js?v=1"
        // and "a.js?v=2" get separate files.
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(toByteArray())
        // Each of the 16 digest bytes becomes two lowercase hex digits, giving a 32-character file
        // name.
        return digest.joinToString("") { "%02x".format(it) }
    }

    /**
     * Asynchronously preload given direct cache URLs.
     * Runs in a background thread and downloads the direct cache URLs in parallel.
     * @param urls List of URLs to preload.
     */
    fun preloadDirectCacheAsync(urls: List<String>) {
        if (urls.isEmpty()) return
        Log.d(TAG, "Starting async preload of ${urls.size} direct cache URLs")
        val preloadExecutor =
            Executors.newSingleThreadExecutor { r ->
                Thread(r, "DirectCachePreloadThread").apply { isDaemon = true }
            }
        preloadExecutor.submit {
            // At most three preload downloads run at once. URLs whose file already exists are not
            // submitted.
            val preloadThreadPool = Executors.newFixedThreadPool(3)
            val futures = mutableListOf<Future<*>>()

            for (url in urls) {
                val cacheFile = directCacheFile(url)
                if (!cacheFile.exists()) {
                    val future =
                        preloadThreadPool.submit {
                            try {
                                Log.d(TAG, "Preloading direct cache resource: $url")
                                val req = Request.Builder().url(url).get().build()
                                client.newCall(req).execute().use { r ->
                                    if (r.isSuccessful) {
                                        val body = r.body()
                                        if (body != null) {
                                            // Written beside the target and renamed into place, so a
                                            // reader never sees a partly written file.
                                            val tmpFile = File(cacheFile.path + ".tmp")
                                            writeCacheFile(body, tmpFile)
                                            if (tmpFile.exists() && !tmpFile.renameTo(cacheFile)) {
                                                tmpFile.delete()
                                            }
                                            Log.d(TAG, "Preloaded and cached $url successfully")
                                        }
                                    } else {
                                        Log.w(TAG, "Failed to preload $url, response code: ${r.code()}")
                                    }
                                }
                            } catch (e: Exception) {
                                Log.e(TAG, "Exception during preloading resource $url", e)
                            }
                        }
                    futures.add(future)
                } else {
                    Log.d(TAG, "Direct cache file already exists for $url, skipping preload")
                }
            }

            // Waiting on every future keeps the pool alive until all downloads end. Failures were
            // already logged inside each task, so get() errors are ignored.
            for (f in futures) {
                try {
                    f.get()
                } catch (ignored: Exception) {
                }
            }

            preloadThreadPool.shutdown()
            // Shutting down the executor from inside its own task is allowed. The current task
            // finishes and the thread then exits.
            preloadExecutor.shutdown()
        }
    }

    // ---------- Cache Syncing Helpers ----------
    /**
     * Remove all files from the intercept cache and direct caches (those not referencing
     * currently-configured direct cache URLs) and then start preloading configured direct cache URLs.
     */
    fun syncCaches() {
        interceptCacheDir.listFiles()?.forEach { file ->
            if (file.isFile && !file.delete()) {
                Log.e(TAG, "Failed to delete intercept cache file: ${file.absolutePath}")
            } else {
                Log.d(TAG, "Deleted intercept cache file: ${file.absolutePath}")
            }
        }

        val urls = ConfigStore.getConfig()?.cacheUrlList ?: listOf()
        Log.d(TAG, "Currently configured direct cache URLs count: ${urls.size}")
        // Built with the same md5() naming as directCacheFile, so a file survives only if its URL
        // is still in cacheUrlList.
        val validFileNames = urls.map { it.md5() }.toSet()
        directCacheDir.listFiles()?.forEach { file ->
            if (file.isFile) {
                if (!validFileNames.contains(file.name)) {
                    if (!file.delete()) {
                        Log.e(TAG, "Failed to delete obsolete direct cache file: ${file.absolutePath}")
                    } else {
                        Log.d(TAG, "Deleted obsolete direct cache file: ${file.absolutePath}")
                    }
                }
            }
        }

        preloadDirectCacheAsync(urls)
    }

    /**
     * Public helper: clears the intercept cache in the background and invokes callback after cleanup completes.
     */
    fun cleanupInBackground(callback: (() -> Unit)? = null) {
        // The executor is single-threaded, so cleanups run in submission order. The callback runs
        // on that background thread after the clear, even if some deletions failed.
        executor.submit {
            clearInterceptCache()
            callback?.invoke()
        }
    }
}
