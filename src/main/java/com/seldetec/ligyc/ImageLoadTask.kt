/*
 * Downloads and decodes one image off the main thread with AsyncTask and reports it to an
 * ImageLoadListener. loadImage starts the task with a URL; doInBackground hands off to
 * decodeBitmap, and onPostExecute hands off to onBitmapPostExecute, which reports code 0 with the
 * bitmap or -1 with null. The listener must be set before the task finishes.
 */
package com.seldetec.ligyc

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.net.URLConnection

class ImageLoadTask(private val activity: Activity) : AsyncTask<String, Void, Bitmap?>() {
    var listener: ImageLoadListener? = null
    @JvmName("putListener") fun setListener(aListener: ImageLoadListener?) { listener = aListener }
    /**
     * After a cancel, AsyncTask calls this instead of onPostExecute, so the listener gets no
     * result.
     */
    override fun onCancelled(result: Bitmap?) {
        onBitmapCancelled(result)
    }

    override fun onPostExecute(result: Bitmap?) {
        onBitmapPostExecute(result)
    }

    fun loadImage(imageUrl:String?){
        // An AsyncTask can be executed once, so each image needs a new ImageLoadTask.
        execute(imageUrl)
    }

    protected fun onBitmapCancelled(result: Bitmap?) {
        super.onCancelled(result)
    }

    override fun onCancelled() {
        super.onCancelled()
    }

    override fun onPreExecute() {
        super.onPreExecute()

    }

    protected fun onBitmapPostExecute(result: Bitmap?) {

        super.onPostExecute(result)
        if (result == null) {
            listener!!.onResult(-1, null)
            return
        }
        listener!!.onResult(0, result)
    }

    override fun doInBackground(vararg params: String?): Bitmap? {
        return decodeBitmap(*params)
    }


    protected fun decodeBitmap(vararg params: String?): Bitmap? {

        var bmp: Bitmap? = null
        try {
            val imageUrl: String? = params[0]
            try {
                val url: URL = URL(imageUrl)
                val urlConn: URLConnection = url.openConnection()
                val inStream: InputStream = urlConn.inputStream
                val buff: BufferedInputStream = BufferedInputStream(inStream)
                // decodeStream gives null for data that is not an image, and an IOException also
                // leaves null; both reach the listener as -1.
                bmp = BitmapFactory.decodeStream(buff)
                inStream.close()
                buff.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } finally {

        }
        return bmp
    }

    interface ImageLoadListener {
        fun onResult(code: Int, result: Bitmap?)
    }

}
