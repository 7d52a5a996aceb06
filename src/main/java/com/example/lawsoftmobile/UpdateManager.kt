/*
 * Downloads an APK from a given URL on the IO dispatcher and writes it to a fixed file in the
 * app's files directory. It then starts the system installer on that file through a FileProvider
 * URI. downloadAndInstall fixes the order: download off the main thread, then install on it. Any
 * failure is shown as a toast, and onComplete runs in every case. The coroutine belongs to the
 * activity's lifecycleScope, so it stops if the activity is destroyed.
 */
package com.example.lawsoftmobile

import android.content.Intent
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads a new APK into the app's own files and hands it to the package installer.
 */
class UpdateManager(private val activity: ComponentActivity) {

    fun downloadAndInstall(url: String, onComplete: () -> Unit) {
        activity.lifecycleScope.launch {
            try {
                // withContext returns to the scope's main dispatcher, so install and the Toast run
                // on the main thread.
                val apk = withContext(Dispatchers.IO) { download(url) }
                install(apk)
            } catch (e: Exception) {
                Toast.makeText(activity, "Güncelleme indirilemedi: ${e.message}", Toast.LENGTH_LONG).show()
            } finally {
                // Runs on the main thread whether the update worked or not.
                onComplete()
            }
        }
    }

    private fun download(url: String): File {
        val request = Request.Builder().url(url).build()
        // use closes the response on every path, including the IOException thrown below.
        OkHttpClient().newCall(request).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code()}")
            // The folder matches files-path in xml/provider_paths.
            val apk = File(activity.filesDir, "update.apk")
            // Every download overwrites the same update.apk, so only the most recent file is kept.
            body.byteStream().use { input -> apk.outputStream().use { input.copyTo(it) } }
            return apk
        }
    }

    private fun install(apk: File) {
        // The authority must name the FileProvider registered for this app, and the file must sit
        // under one of its configured paths.
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", apk)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the private file through the URI; NEW_TASK
            // starts the installer in a task of its own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }
}
