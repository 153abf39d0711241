/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding. encrypt returns Base64
 * ciphertext, or null after logging any failure; decrypt takes Base64 ciphertext and passes its
 * failures to the caller. Both get their cipher from createCipher, which reads the key as hex or
 * as the string's bytes and always reads the IV as hex.
 */
package com.welbebex.core.utils.crypto

import android.util.Base64
import com.welbebex.core.logging.ErrorLogger
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.apache.commons.codec.DecoderException
import org.apache.commons.codec.binary.Hex

object CipherUtils {

    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        DecoderException::class
    )
    fun decrypt(key: String, initVector: String, encrypted: String, useHexString: Boolean): String {
        val cipher = createCipher(Cipher.DECRYPT_MODE, key, initVector, useHexString)
        val decryptedBytes = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))
        // String(bytes) and toByteArray() both use UTF-8, so with the same key and IV decrypt
        // returns what encrypt was given.
        return String(decryptedBytes)
    }

    @JvmStatic
    fun encrypt(key: String, initVector: String, value: String, useHexString: Boolean): String? {
        return try {
            val cipher = createCipher(Cipher.ENCRYPT_MODE, key, initVector, useHexString)
            val originalBytes = value.toByteArray()
            val encryptedBytes = cipher.doFinal(originalBytes)
            Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            null
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        DecoderException::class
    )
    private fun createCipher(encryptMode: Int, aesKey: String, aesIv: String, useHexString: Boolean): Cipher {
        val aesKeyBytes: ByteArray = if (useHexString) {
            Hex.decodeHex(aesKey) // key given as hex string
        } else {
            aesKey.toByteArray() // key given as UTF-8 text
        }
        // The key must be 16, 24 or 32 bytes, e.g. 32 hex characters for AES-128; other lengths
        // fail at init.
        val skeySpec = SecretKeySpec(aesKeyBytes, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        // The IV must decode to 16 bytes, so aesIv is 32 hex characters.
        cipher.init(encryptMode, skeySpec, IvParameterSpec(Hex.decodeHex(aesIv))) // hex String input as bytes
        return cipher
    }
}
