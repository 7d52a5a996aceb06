package com.example.lawsoftmobile

import android.provider.Settings
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.rules.ExternalResource
import java.net.InetAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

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

/**
 * A local server where RetrofitClient's address setting (lawsoftmobile.baseUrl) points. Its queue
 * holds each request until the test enqueues the answer, so the version check on start waits.
 */
class LicenseServerRule : ExternalResource() {
    val server = MockWebServer()

    override fun before() {
        val url = URI(System.getProperty("lawsoftmobile.baseUrl"))
        // The server binds to the host and port in the app's base URL, so the app reaches it
        // unchanged.
        server.start(InetAddress.getByName(url.host), url.port)
    }

    override fun after() = server.shutdown()

    fun answer(json: String) = server.enqueue(MockResponse().setBody(json))

    /** The next request's form fields, decoded. */
    fun nextForm(): Map<String, String> = server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()
        .split("&").associate { field ->
            field.split("=", limit = 2).let { URLDecoder.decode(it[0], "UTF-8") to URLDecoder.decode(it[1], "UTF-8") }
        }
}

/** Waits for a text that an answer from another thread brings to the screen. */
fun ComposeTestRule.waitForText(text: String) = waitUntil(5000) {
    // substring = true because the awaited text can sit inside a longer message. After 5000 ms
    // waitUntil throws.
    onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
}
