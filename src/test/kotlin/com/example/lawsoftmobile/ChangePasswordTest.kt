/*
 * Drives ChangePasswordActivity through its form in Robolectric against LicenseServerRule. It
 * checks what reaches the server and where the activity goes next. The license rule wraps the
 * activity rule, so the server is up before the activity starts and outlives it. fillIn types the
 * same current and new password every time and varies only the confirmation. Each test then queues
 * or holds back a server answer and checks the screen, the recorded form and the started activity.
 */
package com.example.lawsoftmobile

import android.content.Intent
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** ChangePasswordActivity started with a USERNAME extra, against the test's own server. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    private val license = LicenseServerRule()
    /**
     * AndroidComposeTestRule needs a way to get the activity from its inner rule. onActivity fills
     * the local variable, and the !! fails the test if the scenario provided none.
     */
    private val rule = AndroidComposeTestRule(
        ActivityScenarioRule<ChangePasswordActivity>(
            Intent(ApplicationProvider.getApplicationContext(), ChangePasswordActivity::class.java)
                .putExtra("USERNAME", "ali")
        )
    ) { scenarioRule ->
        var activity: ChangePasswordActivity? = null
        scenarioRule.scenario.onActivity { activity = it }
        activity!!
    }

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(license).around(rule)

    private fun fillIn(confirmation: String) {
        // Confirms that the USERNAME extra reached the screen before anything is typed.
        rule.onNodeWithText("Kullanıcı: ali").assertExists()
        rule.onNodeWithText("Mevcut Şifre").performTextInput("eski")
        rule.onNodeWithText("Yeni Şifre").performTextInput("yeni")
        rule.onNodeWithText("Yeni Şifre (Tekrar)").performTextInput(confirmation)
        rule.onNodeWithText("Şifreyi Değiştir").performClick()
    }

    @Test
    fun mismatchedConfirmationIsRefusedBeforeAnythingIsSent() {
        fillIn("baska")
        rule.onNodeWithText("Yeni şifreler eşleşmiyor.").assertExists()
        // A request count of 0 shows the mismatch is refused on the device; no answer was queued
        // for this test.
        assertEquals(0, license.server.requestCount)
    }

    @Test
    fun refusedChangeShowsTheServersMessageAndStays() {
        // The reply is queued before the click, so the request finds it waiting.
        license.answer("""{"status":"error","message":"Mevcut şifre hatalı."}""")
        fillIn("yeni")
        rule.waitForText("Mevcut şifre hatalı.")
        // The request goes out as a form with exactly these five fields.
        assertEquals(
            mapOf(
                "username" to "ali", "old_password" to "eski", "new_password" to "yeni",
                "action" to "change_password", "app_secret" to RetrofitClient.APP_SECRET
            ),
            license.nextForm()
        )
        // No new activity is started and the activity is not finishing, so the user stays on the
        // form to try again.
        assertNull(shadowOf(rule.activity).nextStartedActivity)
        assertFalse(rule.activity.isFinishing)
    }

    @Test
    fun successGoesOnToTheDashboard() {
        license.answer("""{"status":"success","message":"Şifreniz değiştirildi."}""")
        fillIn("yeni")
        // The next screen opens only after the reply arrives, so the test waits up to five seconds
        // for an activity to be started before reading it.
        rule.waitUntil(5000) { shadowOf(rule.activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component!!.className)
    }
}
