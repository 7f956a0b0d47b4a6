package com.cyriro.util

import android.support.design.widget.TextInputLayout
import android.text.TextUtils

object FormValidator {

    /**
     * Checks every layout even after one fails, so all empty fields show errors at once; layouts
     * without an EditText pass and have their error cleared.
     */
    fun validateRequired(errorText: String, vararg inputLayouts: TextInputLayout): Boolean {
        var result = true
        for (inputLayout in inputLayouts) {
            val editText = inputLayout.editText

            if (editText != null) {
                val text = editText.text.toString()
                // trim whitespace from both ends of the input: any char at or below a space counts
                // as whitespace, the same rule String.trim() uses. Example: "  " fails.
                if (TextUtils.isEmpty(text.trim { it <= ' ' })) {
                    inputLayout.error = errorText
                    result = false
                    // Skips the reset below so the error message stays shown.
                    continue
                }
            }
            inputLayout.error = null
        }
        return result
    }

}
