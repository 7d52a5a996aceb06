package com.example.lawsoftmobile

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the stored digits ddMMyyyy as dd.MM.yyyy while typing, through formatInputDate: a dot
 * appears once a digit follows it, so "0101" shows "01.01" and "01012" shows "01.01.2".
 */
class DateVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // The mapping stays inside the shown text only because a dot appears once a digit follows
        // it: "012" shows "01.2", and offset 3 maps to 4, its end.
        val offsetMapping = object : OffsetMapping {
            // Digits after the day move one place right for its dot, after the month two.
            override fun originalToTransformed(offset: Int): Int = when {
                offset <= 2 -> offset
                offset <= 4 -> offset + 1
                else -> offset + 2
            }

            // Shown offsets 3 to 5 lose one dot, later ones two; offset 3, just past the first
            // dot, maps back to 2.
            override fun transformedToOriginal(offset: Int): Int = when {
                offset <= 2 -> offset
                offset <= 5 -> offset - 1
                else -> offset - 2
            }
        }
        return TransformedText(AnnotatedString(formatInputDate(text.text, "")), offsetMapping)
    }
}
