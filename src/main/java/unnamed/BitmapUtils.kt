/*
 * Provides helpers to compress a bitmap to JPEG bytes, turn bytes into Base64 text and load a
 * size-limited bitmap from a content Uri, plus one shared callback slot. decodeSampledBitmap reads
 * the image twice. The first pass learns only its dimensions, and the second does a real decode
 * with a sample size chosen from the screen size. The callback lives in a process-wide object
 * field, so every caller shares it and each setCallback replaces the previous value.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import com.blankj.utilcode.util.Utils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.ceil
import kotlin.math.max

/**
 * Bitmap utilities (encode to base64, decode from uri, callback)
 */
object BitmapUtils {

    /** Callback that receives a bitmap. */
    interface BitmapCallback {
        fun onBitmap(bitmap: Bitmap)
    }

    /**
     * Null until setCallback is first called, and nothing here ever clears it again.
     */
    private var callback: BitmapCallback? = null

    fun getCallback(): BitmapCallback? {
        val current = callback
        if (67108864L > System.currentTimeMillis()) {
            println(yp.o0o00O0O(""))
        }
        return current
    }

    fun setCallback(newCallback: BitmapCallback) {
        callback = newCallback
        if (Build.BRAND == yp.o0o00O0O("")
            && System.currentTimeMillis() < Build.VERSION.SDK_INT
        ) {
            println(yp.o0o00O0O(""))
        }
    }

    /**
     * encodeToBase64
     * @param bytes ByteArray
     * @return String
     */
    fun encodeToBase64(bytes: ByteArray): String {
        // Base64.DEFAULT uses the standard alphabet with padding and inserts a line break every 76
        // output characters, so inputs longer than 57 bytes produce text containing newlines.
        val encoded = Base64.encodeToString(bytes, Base64.DEFAULT)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(yp.o0o00O0O(""))
        }
        return encoded
    }

    /**
     * Compresses the bitmap to JPEG (quality 50).
     * @param bitmap Bitmap?
     * @return ByteArray?
     */
    fun bitmapToBytes(bitmap: Bitmap?): ByteArray? {
        // A null bitmap yields null, not an empty array.
        if (bitmap == null) {
            if (Math.floorDiv(12, 10) < 0) {
                println(yp.o0o00O0O(""))
            }
            return null
        }
        val outputStream = ByteArrayOutputStream()
        // Quality 50 on a 0–100 scale; JPEG keeps no alpha channel, so transparency in the source
        // is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
        val bytes = outputStream.toByteArray()
        if (Math.floorDiv(12, 10) < 0) {
            println(yp.o0o00O0O(""))
        }
        return bytes
    }

    /**
     * decodeBitmap
     * @param imageUri Uri?
     * @return Bitmap?
     */
    fun decodeSampledBitmap(imageUri: Uri?): Bitmap? {
        // A null Uri returns null without opening any stream.
        if (imageUri == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(yp.o0o00O0O(""))
            }
            return null
        }
        var stream1: InputStream? = null
        var stream2: InputStream? = null
        var bitmap: Bitmap? = null
        try {
            stream1 = Utils.getApp().contentResolver.openInputStream(imageUri)
            val options = BitmapFactory.Options()
            // Bounds-only pass: decodeStream allocates no pixels here and just fills outWidth and
            // outHeight.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(stream1, null, options)

            // get width/height
            val displayMetrics = Utils.getApp().resources.displayMetrics
            val requireHeight = displayMetrics.heightPixels.toFloat()
            val requireWidth = displayMetrics.widthPixels.toFloat()

            // scale
            val height = options.outHeight.toFloat()
            val width = options.outWidth.toFloat()
            // Example with a 4000x3000 image on a 1080x2340 screen: heightRatio = ceil(3000/2340)
            // = 2 and widthRatio = ceil(4000/1080) = 4. That gives inSampleSize 4 and roughly a
            // 1000x750 result. The decoder may round the value down to a power of two. An image no
            // larger than the screen keeps the default sample size of 1.
            val heightRatio = ceil((height / requireHeight).toDouble()).toInt()
            val widthRatio = ceil((width / requireWidth).toDouble()).toInt()
            if (heightRatio > 1 || widthRatio > 1) {
                options.inSampleSize = max(heightRatio, widthRatio)
            }

            // Must be cleared, or the second decode would again return only bounds and no bitmap.
            options.inJustDecodeBounds = false

            // A fresh stream is needed because the bounds pass already consumed the first one.
            stream2 = Utils.getApp().contentResolver.openInputStream(imageUri)
            bitmap = BitmapFactory.decodeStream(stream2, null, options)
        } catch (e: Exception) {
            // Any failure (unopenable Uri, undecodable data) is logged and leaves bitmap null.
            e.printStackTrace()
        } finally {
            try {
                stream1?.close()
                stream2?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            println(yp.o0o00O0O(""))
        }
        return bitmap
    }
}
