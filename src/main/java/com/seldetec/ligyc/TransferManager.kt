package com.seldetec.ligyc

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.seldetec.ligyc.ads.AdInfo
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Downloads files such as ad images on a worker thread into the app's cache, where each file is
 * named by the MD5 digest (lower-case hex) of its content. Listeners hear the result on the main
 * thread. Requests are served between start and stop.
 */
class TransferManager {
    interface AdInfoListener {
        fun adInfo(activity: Activity?, info: AdInfo?)
    }

    interface RequestListener {
        /**
         * file and digest are null when the download failed.
         */
        fun requested(context: Context?, url: String?, file: File?, digest: String?)
    }

    interface DownloadListener : RequestListener

    private class Request(val url: String, val listener: RequestListener)

    /**
     * Null while stopped. Requests made then are dropped, and their listener is never called.
     */
    private var executor: ExecutorService? = null
    private val pending = ArrayList<Request>()
    /**
     * Results are posted here so listeners run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun start(sdk: GameSdk) {
        // Calling start twice keeps one executor. Its single thread runs the downloads one by one,
        // in order.
        if (executor == null) executor = Executors.newSingleThreadExecutor()
    }

    fun stop(sdk: GameSdk) {
        // Interrupts the running download. Clearing the pending list drops results that are
        // already posted.
        executor?.shutdownNow()
        executor = null
        synchronized(pending) { pending.clear() }
    }

    /**
     * Downloads url into the cache and tells the listener, unless the url is cancelled first.
     * type (127 from the callers) does not change anything.
     */
    fun request(context: Context?, url: String?, type: Int, listener: RequestListener) {
        val executor = this.executor ?: return
        if (context == null || url.isNullOrEmpty()) return
        // The cache directory is taken from the application context.
        val appContext = context.applicationContext
        val request = Request(url, listener)
        synchronized(pending) { pending.add(request) }
        executor.execute {
            var file: File? = null
            var digest: String? = null
            try {
                val bytes = download(url)
                digest = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
                // The same content always gets the same name, so a second download of it replaces
                // the same file.
                val target = cachedFile(appContext, type, "", digest)!!
                target.parentFile?.mkdirs()
                // Written under ".tmp" and then renamed, so a file under the digest name is never
                // partly written.
                val temp = File(target.path + ".tmp")
                temp.writeBytes(bytes)
                // If the rename fails, the temp file is removed and the listener gets no file.
                if (temp.renameTo(target)) file = target else temp.delete()
            } catch (e: Exception) {
                // I/O errors and URLs that are not http(s) end here.
                digest = null
            }
            val result = file
            val resultDigest = if (result == null) null else digest
            mainHandler.post {
                // remove returns false after cancel or stop, and then the listener is not called.
                // Two requests for the same url are removed separately.
                val wanted = synchronized(pending) { pending.remove(request) }
                if (wanted) listener.requested(context, url, result, resultDigest)
            }
        }
    }

    /**
     * Drops the listeners of every request for url that has not answered yet.
     */
    fun cancel(url: String?) {
        // The download still runs, and its file is still kept in the cache.
        synchronized(pending) { pending.removeAll { it.url == url } }
    }

    /**
     * Nothing registers ad listeners in this build, so there is none to remove.
     */
    fun unregister(name: String) {
    }

    private fun download(url: String): ByteArray {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            // Only 200 is accepted. HttpURLConnection does not follow a redirect between http and
            // https, so such a reply fails too.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP " + connection.responseCode)
            }
            // The whole file is held in memory before it is written.
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        /**
         * Where the file with that digest is kept (it may not exist); null without a digest. All
         * files share one directory below the cache, whatever the type (63 from the callers).
         */
        @JvmStatic
        fun cachedFile(context: Context?, type: Int, dir: String, digest: String?): File? {
            if (context == null || digest.isNullOrEmpty()) return null
            // With dir "", the file sits directly in mosdk_transfer below the cache.
            return File(File(File(context.cacheDir, "mosdk_transfer"), dir), digest)
        }

        @JvmStatic
        fun getCachedFile(context: Context?, type: Int, dir: String, digest: String?): File? =
                cachedFile(context, type, dir, digest)
    }
}
