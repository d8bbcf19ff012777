/*
 * Shared helpers for views, toasts, OpenGL ES textures and shaders, output files, GIF export and
 * ring-index arithmetic. The two slide helpers hand their values to translateView, and
 * hasVisibleContent relies on isVisible. Toast reuse runs through the global lastToast. The GL
 * functions act on whatever texture is bound and need a current GL context on the calling thread.
 * File names come from uniqueId, and saveAsGif reports its result through an Rx emitter as well as
 * its return value.
 */
@file:JvmName("CommonUtilsKt")

package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLUtils
import android.os.Environment
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.Toast
import androidx.annotation.RestrictTo
import app.editor.core.base.context.ContextHolder
import app.editor.core.render.filter.type.FilterType
import app.media.gif.encoder.core.GifEncoder
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import com.zero.magicshow.R
import io.reactivex.ObservableEmitter
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.UUID
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

@JvmField
var lastToast: Toast? = null

/**
 * Character.isSpaceChar also accepts Unicode space separators such as the non-breaking space,
 * which Character.isWhitespace rejects.
 */
fun Char.isWhitespaceOrSpace(): Boolean {
    return Character.isWhitespace(this) || Character.isSpaceChar(this)
}

/** A button only counts as visible when its trimmed text is not blank. */
fun <T : View> T.isVisible(): Boolean {
    // A Button whose text holds only spaces, including non-breaking ones, counts as hidden even
    // when its visibility is VISIBLE.
    return when (this) {
        is Button -> visibility == View.VISIBLE &&
                text.trim { it.isWhitespaceOrSpace() }.any { !it.isWhitespaceOrSpace() }
        else -> visibility == View.VISIBLE
    }
}

fun showToast(context: Context?, text: String?) {
    if (lastToast == null) {
        lastToast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
    } else {
        lastToast!!.setText(text)
    }
    // Gravity is set and show is called on every call, so a reused toast is re-centred and shown
    // again with its new text.
    lastToast!!.setGravity(Gravity.CENTER, 0, 0)
    lastToast!!.show()
}

/** Remainder of the division, moved into the non-negative range when it is negative. */
fun Int.wrapIndex(size: Int): Int {
    // Kotlin % keeps the dividend's sign: -3 % 5 is -3, and adding 5 gives 2; a size of 0 throws
    // ArithmeticException.
    val remainder = this % size
    return if (remainder < 0) {
        remainder + size
    } else {
        remainder
    }
}

/**
 * Uses the system display density and truncates toward zero: at density 2.75, 10 dp gives 27 px.
 */
fun Int.dpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * Decodes the asset at path s and uploads it into a new 2D texture with linear filtering and
 * clamped edges, returning the texture name.
 */
fun loadTexture(context: Context, s: String): Int {
    var bitmap: Bitmap? = null
    val arr = IntArray(1)
    GLES20.glGenTextures(1, arr, 0)
    // A name of 0 means no texture was generated, so the upload is skipped and the check below
    // throws.
    if (arr[0] != 0) {
        val assetManager = context.resources.assets
        try {
            val inputStream = assetManager.open(s)
            bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, arr[0])
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE
        )
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        // GL keeps its own copy of the pixels after texImage2D, so the bitmap can be recycled
        // here.
        bitmap!!.recycle()
    }
    if (arr[0] == 0) {
        throw RuntimeException("Error loading texture.")
    }
    return arr[0]
}

/**
 * Distance from other forward to this on a ring: 1.wrappedDifference(4, 5) is (1 - 4) = -3,
 * wrapped to 2.
 */
fun Int.wrappedDifference(other: Int, size: Int): Int {
    return (this.wrapIndex(size) - other.wrapIndex(size)).wrapIndex(size)
}

fun Context.statusBarHeight(): Int {
    // Looks up the platform dimension by name; getIdentifier returns 0 when it is absent, which
    // yields a height of 0.
    val resourceId = this.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        this.resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

/**
 * Same dp conversion as dpToPx, but with this view's display metrics and without truncating.
 */
fun View.dpOfView(dp: Int): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), this.resources.displayMetrics)
}

/**
 * Reads the configuration's direction, not the view's own resolved layout direction.
 */
fun <T : View> T.isRtl(): Boolean {
    return this.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

fun Int.readRawResource(): String? {
    // The receiver is a raw resource id. An unknown id throws here, before the try, so it is not
    // turned into null.
    val stream = ContextHolder.instance.resources.openRawResource(this)
    val inputStreamReader = InputStreamReader(stream)
    val bufferedReader = BufferedReader(inputStreamReader)
    val sb = StringBuilder()
    try {
        var line: String? = ""
        // Each line gets a trailing newline, so any non-empty result ends with one; a read error
        // returns null, and the reader is closed either way.
        while (bufferedReader.readLine().also { line = it } != null) {
            sb.append(line)
            sb.append('\n')
        }
    } catch (e: IOException) {
        return null
    } finally {
        bufferedReader.close()
    }
    return sb.toString()
}

/** Returns the Java class of this type, boxing primitive types. */
@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun <T : Any> KClass<T>.javaObjectType(): Class<T> {
    // Works only when the KClass is a ClassReference; any other implementation throws
    // ClassCastException.
    val type = (this as ClassReference).jClass
    if (!type.isPrimitive) {
        return type as Class<T>
    }
    // Chooses the wrapper by the primitive's Java name, so Int::class (jClass int) maps to
    // java.lang.Integer.
    val boxed: Class<*> = when (type.name) {
        "double" -> Double::class.javaObjectType
        "int" -> Integer::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "char" -> Character::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "void" -> Void::class.javaObjectType
        "boolean" -> Boolean::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "short" -> Short::class.javaObjectType
        else -> type
    }
    return boxed as Class<T>
}

fun uniqueId(): String {
    // The UUID's 32 hex digits with dashes removed, followed by the current milliseconds in
    // decimal.
    return UUID.randomUUID().toString().replace("-", "") + System.currentTimeMillis()
}

fun filesDirFile(context: Context?, name: String?): File? {
    if (context == null) {
        return null
    }
    try {
        // Only builds a path and does not create the file; name is appended after the id, so a
        // null name becomes the text "null".
        return File(context.filesDir, uniqueId() + name)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Creates any missing DCIM folder and app subfolder, ignoring mkdirs results, and returns a
 * uniquely named path inside them.
 */
fun createOutputFile(name: String?): File {
    try {
        val dcim = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
        ).absoluteFile
        if (!dcim.exists()) {
            dcim.mkdirs()
        }
        val folder = File(dcim.absolutePath, "BoboPhotoEditor")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return File(folder.absolutePath, uniqueId() + name)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // After any exception, the fallback is the folder path itself under /sdcard/DCIM, without a
    // unique name.
    return File("/sdcard/DCIM/", "BoboPhotoEditor")
}

/**
 * Encodes every bitmap into memory first, then writes the bytes to file and emits its absolute
 * path; a null file or list, or an empty list, returns null and emits nothing.
 */
fun saveAsGif(emitter: ObservableEmitter<String>, file: File?, interval: Int, bitmaps: List<Bitmap>?): File? {
    val gifBytes = ByteArrayOutputStream()
    val gifEncoder = GifEncoder()
    if (file == null || bitmaps == null) {
        return null
    }
    try {
        if (bitmaps.isEmpty()) {
            return null
        }
        gifEncoder.transparent = false
        gifEncoder.out = gifBytes
        gifEncoder.writeHeader = try {
            gifEncoder.writeString("GIF89a")
            true
        } catch (e: IOException) {
            false
        }
        gifEncoder.repeat = 0
        // Integer division by ten: an interval of 95 becomes 9.
        gifEncoder.frameDelay = interval / 10
        for (b in bitmaps) {
            gifEncoder.addFrame(b)
            // Each bitmap is recycled as soon as it is added, so the caller's list is unusable
            // afterwards.
            b.recycle()
        }
        gifEncoder.finish()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    try {
        FileOutputStream(file).use { fileOutputStream ->
            gifBytes.writeTo(fileOutputStream)
            gifBytes.flush()
            fileOutputStream.flush()
            gifBytes.close()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        // A write failure reaches the subscriber only as a generic error, and the file is still
        // returned.
        emitter.onError(Throwable("Save error"))
    }
    if (file.exists()) {
        emitter.onNext(file.absolutePath)
    }
    return file
}

/**
 * Moves from fromY pixels away back to the view's own position over 300 ms, with no delay or
 * listener.
 */
fun View?.slideInVertically(fromY: Float, fillAfter: Boolean) {
    translateView(this, 0.0f, 0.0f, fromY, 0.0f, 300, fillAfter, 0, null)
}

/** Uploads the bitmap into a new texture when [textureId] is -1, otherwise into the given texture. */
fun uploadBitmap(bitmap: Bitmap?, textureId: Int, recycle: Boolean): Int {
    // A null bitmap returns -1 without touching GL.
    if (bitmap == null) {
        return -1
    }
    val arr = IntArray(1)
    // Only a new texture gets filtering and wrap parameters and a full upload that sizes it to the
    // bitmap.
    if (textureId == -1) {
        GLES20.glGenTextures(1, arr, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, arr[0])
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat()
        )
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
    } else {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        // Replaces pixels in place from offset 0,0, so the bitmap must fit inside the existing
        // texture; its parameters are left unchanged.
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap)
        arr[0] = textureId
    }
    if (recycle) {
        bitmap.recycle()
    }
    return arr[0]
}

fun translateView(view: View?, fromX: Float, toX: Float, fromY: Float, toY: Float, duration: Int, fillAfter: Boolean, delay: Int, listener: Animation.AnimationListener?) {
    if (view == null) {
        return
    }
    // Cancels any running animation, so the new one replaces it instead of mixing with it.
    if (view.animation != null) {
        view.animation.cancel()
    }
    // The float constructor treats all four values as absolute pixel offsets from the view's
    // position.
    val translateAnimation = TranslateAnimation(fromX, toX, fromY, toY)
    translateAnimation.duration = duration.toLong()
    translateAnimation.fillAfter = fillAfter
    if (listener != null) {
        translateAnimation.setAnimationListener(listener)
    }
    // Delay in milliseconds before the animation starts.
    translateAnimation.startOffset = delay.toLong()
    view.startAnimation(translateAnimation)
}

fun loadShader(source: String, type: Int): Int {
    val compiled = IntArray(1)
    val shader = GLES20.glCreateShader(type)
    GLES20.glShaderSource(shader, source)
    GLES20.glCompileShader(shader)
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
    // A failed compile logs the info log and returns 0, which callers must check before linking.
    if (compiled[0] == 0) {
        Log.e("Load Shader Failed", StringBuilder("Compilation\n").append(GLES20.glGetShaderInfoLog(shader)).toString())
        return 0
    }
    return shader
}

/** Picks the label colour of a filter by its position in [FilterType]. */
fun FilterType.filterColor(): Int {
    // Colours follow enum order, not names, so reordering FilterType changes them; ordinals 20, 21
    // and any above 41 fall to the grey default, like 0.
    return when (ordinal) {
        0 -> R.color.filter_color_grey_light
        1 -> R.color.filter_color_blue
        2, 3, 4, 5 -> R.color.filter_color_brown_light
        6, 7 -> R.color.filter_color_red
        8 -> R.color.filter_color_red_dark
        9, 10, 11 -> R.color.filter_color_pink
        12, 13 -> R.color.filter_color_green_dark
        14, 15, 16 -> R.color.filter_color_brown
        17 -> R.color.filter_color_blue_dark
        18, 19 -> R.color.filter_color_blue_dark_dark
        in 22..41 -> R.color.filter_color_brown_dark
        else -> R.color.filter_color_grey_light
    }
}

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun DialogActionButtonLayout?.hasVisibleContent(): Boolean {
    // A null layout has no content. Otherwise any visible button is enough, and the checkbox
    // prompt is judged by isVisible, which adds the text check if it is a Button.
    return if (this == null) {
        false
    } else visibleButtons.isNotEmpty() || this.checkBoxPrompt.isVisible()
}

fun View?.slideOutVertically(toY: Float, fillAfter: Boolean, listener: Animation.AnimationListener?) {
    // Moves from the view's position to toY pixels over 300 ms; the listener lets callers react
    // when the slide ends.
    translateView(this, 0.0f, 0.0f, 0.0f, toY, 300, fillAfter, 0, listener)
}
