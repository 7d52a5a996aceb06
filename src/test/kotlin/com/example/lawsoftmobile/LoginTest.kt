/*
 * Starts LoginActivity against a local mock server and reads back the forms it sent. On start the
 * activity posts a check_version form, and a login sends a second form with the typed fields. The
 * server serves answers in the order they are queued, so each test queues the version answer
 * first. The rule chain sets the device id and starts the server before the activity launches.
 * Version codes 1 and 2 count as equal and newer, as the last tests expect.
 */
package com.example.lawsoftmobile

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The launcher: login against the test's own server, and the version check with its update. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val license = LicenseServerRule()
    private val rule = createAndroidComposeRule<LoginActivity>()

    /**
     * Rules run outermost first, so the device id and the server exist before the activity's start
     * sends its version check.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(DeviceIdRule()).around(license).around(rule)

    private val refused = """{"status":"error","message":"Kullanıcı adı veya şifre hatalı."}"""

    /**
     * apk_url points at the same server, so the update download is answered from the test's queue.
     */
    private fun version(code: Int, force: Boolean) = """{"status":"success","version_code":$code,
        "version_name":"2.0","force_update":$force,"apk_url":"${license.server.url("/app.apk")}"}"""

    private fun fillIn() {
        rule.onNodeWithText("Kullanıcı Adı").performTextInput("ali")
        rule.onNodeWithText("Şifre").performTextInput("gizli")
    }

    @Test
    fun refusedLoginShowsTheServersMessageAndOpensNothing() {
        // One refusal answers the version check on start, and the second answers the login.
        license.answer(refused)
        license.answer(refused)
        fillIn()
        rule.onNodeWithText("Giriş").performClick()
        rule.waitForText("Kullanıcı adı veya şifre hatalı.")
        assertEquals("check_version", license.nextForm()["action"])
        assertEquals(
            mapOf(
                "username" to "ali", "password" to "gizli", "device_id" to "robolectric-device",
                "action" to "login", "app_secret" to RetrofitClient.APP_SECRET
            ),
            license.nextForm()
        )
        // A refused login starts no other activity.
        assertNull(shadowOf(rule.activity).nextStartedActivity)
    }

    @Test
    fun keyboardSubmitSendsTheSameRequestAsTheButton() {
        // These answer the version check and two logins, one by keyboard and one by button.
        license.answer(refused)
        license.answer(refused)
        license.answer(refused)
        fillIn()
        rule.onNodeWithText("Kullanıcı Adı").performImeAction()
        rule.waitForText("Kullanıcı adı veya şifre hatalı.")
        rule.onNodeWithText("Giriş").performClick()
        // Discards the version check form so that the two login forms are compared.
        license.nextForm()
        assertEquals(license.nextForm(), license.nextForm())
    }

    @Test
    fun failedCallShowsTheError() {
        license.answer(refused)
        // Twice, in case OkHttp tries the call again.
        repeat(2) { license.server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)) }
        fillIn()
        // The password field's IME action also submits.
        rule.onNodeWithText("Şifre").performImeAction()
        rule.waitForText("Bağlantı hatası")
        assertNull(shadowOf(rule.activity).nextStartedActivity)
    }

    @Test
    fun newerVersionOffersAnUpdateThatCanWait() {
        license.answer(version(2, force = false))
        rule.waitForText("Yeni sürüm 2.0")
        // A non-forced update can be put off with Daha Sonra, which closes the dialog.
        rule.onNodeWithText("Daha Sonra").performClick()
        rule.onAllNodesWithText("Güncelleme Mevcut").assertCountEquals(0)
    }

    @Test
    fun forcedUpdateCantBeDismissedAndConfirmingInstallsTheDownload() {
        license.answer(version(2, force = true))
        rule.waitForText("Yeni sürüm 2.0")
        // A forced update offers no Daha Sonra button.
        rule.onAllNodesWithText("Daha Sonra").assertCountEquals(0)
        // Back on the dialog is its dismiss request.
        rule.runOnUiThread { ShadowDialog.getLatestDialog().onBackPressed() }
        rule.onNodeWithText("Güncelleme Mevcut").assertExists()

        // Queued before the click, as the body of the download from /app.apk.
        license.server.enqueue(MockResponse().setBody("APK-BYTES"))
        rule.onNodeWithText("Güncelle").performClick()
        // The download runs off the UI thread, so the test polls until the install intent has been
        // started.
        rule.waitUntil(5000) { shadowOf(rule.activity).peekNextStartedActivity() != null }
        val install = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content://com.example.lawsoftmobile.fileprovider/updates/update.apk", install.data.toString())
        assertEquals("APK-BYTES", File(rule.activity.filesDir, "update.apk").readText())
        // Skips the version check request, so the next request taken is the download.
        license.nextForm()
        assertEquals("/app.apk", license.server.takeRequest().path)
    }

    @Test
    fun equalVersionShowsNoDialog() {
        license.answer(version(1, force = true))
        // With no text to wait for, the test waits until the check arrives, then idles about half
        // a second so its answer can be handled before it checks that no dialog appeared.
        rule.waitUntil(5000) { license.server.requestCount == 1 }
        repeat(10) {
            Thread.sleep(50)
            rule.waitForIdle()
        }
        rule.onAllNodesWithText("Güncelleme Mevcut").assertCountEquals(0)
        rule.onNodeWithText("Giriş").assertExists()
    }
}
