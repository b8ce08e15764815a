package org.zalrarex.os.vanhaq.utils

import java.security.MessageDigest

object PasswordHashing {

    /**
     * Lowercase hexadecimal MD5 of the UTF-8 bytes.
     */
    fun convertToMD5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02x", it) }
    }
}
