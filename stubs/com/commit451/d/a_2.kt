// Stand-in for the file helper library (com.commit451, not served by any registry): copies a
// stream into a file. Written from its caller (util/AssetCopier.kt).
package com.commit451.d

import java.io.File
import java.io.InputStream

object a_2 {
    fun a(file: File, inputStream: InputStream) {
        inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
    }
}
