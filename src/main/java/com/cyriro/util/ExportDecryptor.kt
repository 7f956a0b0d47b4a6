/*
 * Base64-decodes the export, decrypts it with AES256JNCryptor using key bytes from KeyBuilder, and
 * returns the result as UTF-8 text. A CryptorException from decryptData reaches the caller.
 */
package com.cyriro.util

import android.util.Base64
import com.lanvivex.keys.KeyBuilder

object ExportDecryptor {

    @Throws(org.cryptonode.jncryptor.CryptorException::class)
    fun decrypt(exportJson: String): String {
        val cryptor = org.cryptonode.jncryptor.AES256JNCryptor()

        val keyBuilder = KeyBuilder(20)
            .tau().beta().zeta().epsilon().eta().lambda().omicron()
            .nu().sigma().eta().theta().xi().delta().rho()
            .iota().pi().gamma().alpha().kappa().mu()

        val keyBytes = keyBuilder.build()
        val decryptedJsonBytes = cryptor.decryptData(Base64.decode(exportJson, Base64.DEFAULT), keyBytes)

        // Wipe the key once it has been used
        keyBuilder.clear()

        return String(decryptedJsonBytes, Charsets.UTF_8)
    }

}
