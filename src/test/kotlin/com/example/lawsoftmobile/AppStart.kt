package com.example.lawsoftmobile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: the README's start. Runs the app in Robolectric from its launcher activity, or the
 * one named by -Dstart.activity, prints the texts on the screen and saves target/screen.png.
 * Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Tall enough for the dashboard's eight cards at once.
@Config(qualifiers = "w411dp-h1400dp")
class AppStart {
    /**
     * The class is looked up by name when the rule is built, so a wrong -Dstart.activity fails
     * there.
     */
    @Suppress("UNCHECKED_CAST")
    val rule = createAndroidComposeRule(
        Class.forName("com.example.lawsoftmobile." + System.getProperty("start.activity", "LoginActivity"))
            as Class<ComponentActivity>
    )

    /**
     * DeviceIdRule is outer, so it is in place before the activity starts and lasts until it
     * closes.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(DeviceIdRule()).around(rule)

    @Test
    fun start() {
        // Gives the version check on start time to be answered.
        repeat(30) {
            // Sleeping lets replies from other threads arrive; idling the main looper then runs
            // what they posted. Three seconds in all.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        rule.waitForIdle()
        println("=== ${rule.activity.javaClass.simpleName}: the screen's texts")
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root ->
            printTexts(root)
        }
        val png = File("target/screen.png")
        val view = rule.activity.window.decorView
        // The decor view's size comes from the qualifiers above.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screen saved to ${png.absolutePath}")
    }

    private fun printTexts(node: androidx.compose.ui.semantics.SemanticsNode) {
        // Labels and texts as they read, a field's input in brackets, an icon's description in
        // parentheses.
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.let { "[${it.text}]" })
        // A node's description prints only when it has no text.
        texts.ifEmpty { node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "($it)" } }
            .forEach { println(it) }
        node.children.forEach { printTexts(it) }
    }
}
