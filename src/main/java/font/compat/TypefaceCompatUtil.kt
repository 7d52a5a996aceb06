/*
 * Collects standalone Android helpers: copying raw resources or streams into files, creating
 * unique temporary font files, memory-mapping content URIs, building asynchronous Handlers with a
 * reflective fallback on older API levels, and version-dependent permission and status-bar
 * handling. It also stores and looks up a ViewTreeOwner in a view tag, reads an emoji consistency
 * set by reflection, and offers NaN-checked rounding plus Kotlin class and lazy wrappers. The
 * functions share no state. copyResourceToFile delegates to writeStreamToFile, both rely on
 * closeQuietly, and setViewTreeOwner and getViewTreeOwner use one tag key.
 */
package font.compat

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window

import androidx.core.view.j0_2

import app.threading.AsyncHandlerFactory

import notifications.NotificationManagerWrapper
import notifications.NotificationsEnabledCheck

import viewtree.ViewTreeOwner

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Collections

import kotlin.reflect.KClass

/**
 * Throws NullPointerException carrying message s when o is null, and otherwise does nothing.
 */
fun requireNonNull(o: Any?, s: String) {
    if (o == null) throw NullPointerException(s)
}

/**
 * A null permission throws. Below API 33, POST_NOTIFICATIONS is answered from whether
 * notifications are enabled. Every other case asks the platform using this process's pid and uid.
 */
fun checkPermission(context: Context, str: String?): Int {
    if (str == null) throw NullPointerException("permission must be non-null")
    return if (Build.VERSION.SDK_INT >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
        context.checkPermission(str, Process.myPid(), Process.myUid())
    } else if (NotificationsEnabledCheck.areNotificationsEnabled(NotificationManagerWrapper(context).notificationManager)) {
        0
    } else {
        -1
    }
}

/**
 * Only IOException from close is swallowed; a null argument is ignored and other exceptions
 * propagate.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (ignored: IOException) {
        }
    }
}

fun copyResourceToFile(file: File, resources: Resources, resId: Int): Boolean {
    var inputStream: InputStream? = null
    return try {
        inputStream = resources.openRawResource(resId)
        writeStreamToFile(file, inputStream)
    } finally {
        // Closes the resource stream even when writing throws.
        closeQuietly(inputStream)
    }
}

fun writeStreamToFile(file: File, inputStream: InputStream?): Boolean {
    // Relaxes StrictMode for disk writes; the previous policy is restored in the finally block.
    val allowThreadDiskWrites = StrictMode.allowThreadDiskWrites()
    var fileOutputStream: FileOutputStream? = null
    return try {
        // Append is false, so an existing file is truncated; inputStream must be non-null.
        fileOutputStream = FileOutputStream(file, false)
        val bArr = ByteArray(1024)
        while (true) {
            val read = inputStream!!.read(bArr)
            if (read == -1) {
                // A read of -1 means end of stream, after all bytes were copied in 1024-byte
                // chunks.
                return true
            }
            fileOutputStream.write(bArr, 0, read)
        }
    } catch (e: IOException) {
        // Read and write failures are logged and reported as false, and the partly written file is
        // left in place.
        Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: ${e.message}")
        false
    } finally {
        closeQuietly(fileOutputStream)
        StrictMode.setThreadPolicy(allowThreadDiskWrites)
    }
}

fun createHandler(looper: Looper?): Handler {
    // API 28 and up create an asynchronous Handler directly.
    if (Build.VERSION.SDK_INT >= 28) {
        return AsyncHandlerFactory.createAsync(looper)
    }
    return try {
        // Older versions reach the Handler(Looper, Callback, boolean) constructor by reflection,
        // passing true for the async flag.
        Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE).newInstance(looper, null, java.lang.Boolean.TRUE) as Handler
    } catch (e: IllegalAccessException) {
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        // If reflection fails, this falls back to an ordinary, non-asynchronous Handler; a null
        // looper throws here.
        Handler(looper!!)
    } catch (e2: InstantiationException) {
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e2)
        Handler(looper!!)
    } catch (e3: NoSuchMethodException) {
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e3)
        Handler(looper!!)
    } catch (e4: InvocationTargetException) {
        // An exception thrown by the constructor itself is unwrapped. Runtime exceptions and
        // errors are rethrown as they are, and anything else is wrapped in RuntimeException.
        when (val th = e4.cause) {
            is RuntimeException -> throw th
            is Error -> throw th
            else -> throw RuntimeException(th)
        }
    }
}

// Walks up the view hierarchy and returns the first owner stored in a view tag.
fun getViewTreeOwner(view: View): ViewTreeOwner? {
    // The view itself is checked first, and the walk stops at the first parent that is not a View.
    return generateSequence(view) { it.parent as? View }
        .mapNotNull { it.getTag(2131034197) as? ViewTreeOwner }
        .firstOrNull()
}

fun findEmojiConsistencySet(): Set<*> {
    return try {
        // Any failure, such as the class being absent on this platform version, ends in the catch
        // and returns an empty set.
        val invoke = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(null)
        if (invoke == null) {
            Collections.emptySet<Any>()
        } else {
            val hashSet: Set<*> = invoke as Set<*>
            for (next in hashSet) {
                // A single element that is not an IntArray rejects the whole set.
                if (next !is IntArray) {
                    return Collections.emptySet<Any>()
                }
            }
            hashSet
        }
    } catch (unused: Throwable) {
        Collections.emptySet<Any>()
    }
}

fun <T : Any> toJavaClass(kClass: KClass<T>): Class<T> {
    return kClass.java
}

fun <T : Any> toWrapperClass(kClass: KClass<T>): Class<*> {
    // Primitive classes are swapped for their boxed types: Int::class.java is int and becomes
    // Integer. Non-primitive classes come back unchanged.
    val java = kClass.java
    if (java.isPrimitive) {
        when (kClass.java.name) {
            "boolean" -> return java.lang.Boolean::class.java
            "byte" -> return java.lang.Byte::class.java
            "char" -> return Character::class.java
            "double" -> return java.lang.Double::class.java
            "float" -> return java.lang.Float::class.java
            "int" -> return Integer::class.java
            "long" -> return java.lang.Long::class.java
            "short" -> return java.lang.Short::class.java
            "void" -> return java.lang.Void::class.java
        }
    }
    return java
}

fun createTempFontFile(context: Context): File? {
    val cacheDir = context.cacheDir ?: return null
    // Builds names like .font1234-5678-0 for pid 1234 and thread id 5678, so concurrent threads
    // and processes use distinct prefixes.
    val stringBuilder = StringBuilder(".font")
    stringBuilder.append(Process.myPid())
    stringBuilder.append("-")
    stringBuilder.append(Process.myTid())
    stringBuilder.append("-")
    val sb = stringBuilder.toString()
    for (i in 0..99) {
        val file = File(cacheDir, "$sb$i")
        try {
            // createNewFile returns false when the name already exists, so the loop tries suffixes
            // 0 to 99. It returns null after 100 misses, as it does when there is no cache
            // directory.
            if (file.createNewFile()) {
                return file
            }
        } catch (ignored: IOException) {
        }
    }
    return null
}

fun <T> createCoroutine(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
    // The block runs lazily and advances only as far as the returned iterator is consumed.
    return iterator(block)
}

fun <T> synchronizedLazy(initializer: () -> T): Lazy<T> {
    // Locks during initialization so concurrent readers all see one computed value.
    return lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
}

fun <T> unsafeLazy(initializer: () -> T): Lazy<T> {
    // Uses no locking, so concurrent first reads may run the initializer more than once.
    return lazy(LazyThreadSafetyMode.NONE, initializer)
}

fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
    return try {
        // A null descriptor from the resolver yields null. Only IOException is caught; other
        // exceptions propagate.
        context.contentResolver.openFileDescriptor(uri, "r", null)?.use {
            FileInputStream(it.fileDescriptor).use { fis ->
                val channel = fis.getChannel()
                // Maps the whole file read-only; the mapping stays valid after use closes the
                // stream and the descriptor.
                channel.map(
                    FileChannel.MapMode.READ_ONLY,
                    0L, channel.size()
                )
            }
        }
    } catch (e: IOException) {
        null
    }
}

fun roundDoubleToInt(d: Double): Int {
    if (!java.lang.Double.isNaN(d)) {
        // Values beyond Int range are clamped, so 3.0E9 gives Int.MAX_VALUE. Inside the range
        // Math.round rounds half up, so 2.5 gives 3 and -2.5 gives -2.
        return if (d > 2.147483647E9) {
            Integer.MAX_VALUE
        } else if (d < -2.147483648E9) {
            Integer.MIN_VALUE
        } else {
            Math.round(d).toInt()
        }
    }
    throw IllegalArgumentException("Cannot round NaN value.")
}

fun roundFloatToInt(f: Float): Int {
    if (!java.lang.Float.isNaN(f)) {
        // Math.round on a float already saturates at the Int bounds.
        return Math.round(f)
    }
    throw IllegalArgumentException("Cannot round NaN value.")
}

fun roundDoubleToLong(d: Double): Long {
    if (!java.lang.Double.isNaN(d)) {
        // Math.round saturates at the Long bounds, so 1.0E19 gives Long.MAX_VALUE.
        return Math.round(d)
    }
    throw IllegalArgumentException("Cannot round NaN value.")
}

fun setViewTreeOwner(view: View, owner: ViewTreeOwner?) {
    // Stores the owner, or clears it when null, under the tag key that getViewTreeOwner reads.
    view.setTag(2131034197, owner)
}

fun setLightStatusBars(window: Window, z: Boolean) {
    // API 30 and up delegate to j0_2.a.
    if (Build.VERSION.SDK_INT >= 30) {
        j0_2.a(window, z)
        return
    }
    val decorView = window.decorView
    val systemUiVisibility = decorView.systemUiVisibility
    // Older versions edit the decor view flags directly: true clears the bits in mask 1792 and
    // false sets them, keeping all other flags.
    decorView.systemUiVisibility = if (z) systemUiVisibility and 1792.inv() else systemUiVisibility or 1792
}

fun nextDouble(j: Long): Double {
    // Converts j, read as an unsigned 64-bit value, to a double. The top 53 bits convert exactly
    // and are scaled by 2048, then the low 11 bits are added. For example, 4097 gives 2*2048+1 =
    // 4097.0, and -1 gives about 1.8E19.
    return ((j ushr 11).toDouble() * 2048) + (j and 2047).toDouble()
}
