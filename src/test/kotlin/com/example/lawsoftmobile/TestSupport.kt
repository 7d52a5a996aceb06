package com.example.lawsoftmobile

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import okhttp3.mockwebserver.MockWebServer
import org.junit.rules.ExternalResource
import java.net.InetAddress
import java.net.URI

/**
 * A real device always has an ANDROID_ID, which LoginActivity sends as device_id; Robolectric's
 * has none until one is set, before the activity starts.
 */
class DeviceIdRule : ExternalResource() {
    override fun before() {
        Settings.Secure.putString(
            ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver,
            Settings.Secure.ANDROID_ID,
            "robolectric-device"
        )
    }
}

/** A local server where RetrofitClient's address setting (lawsoftmobile.baseUrl) points. */
fun startLicenseServer(): MockWebServer = MockWebServer().apply {
    val url = URI(System.getProperty("lawsoftmobile.baseUrl"))
    start(InetAddress.getByName(url.host), url.port)
}
