/*
 * Downloads a URL over HTTPS and returns the body as one string. It returns null for an empty URL,
 * a non-200 response, or any exception during the request, which is logged.
 */
@file:JvmName("RemoteTextFetcher")

package com.welbebex.core.ui.views

import timber.log.Timber

import com.welbebex.core.utils.dimens.StringUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

fun fetchText(urlStr: String): String? {
    var text: String? = null
    if (StringUtils.isEmptyOrNull(urlStr)) {
        return text
    }
    // Parsed outside the try, so a malformed string throws to the caller instead of returning
    // null.
    val url = URL(urlStr)
    try {
        // A plain http URL fails this cast; the exception is caught below and null is returned.
        with(url.openConnection() as HttpsURLConnection) {
            connectTimeout = 3000
            readTimeout = 3000
            setRequestProperty("Connection", "close")
            doOutput = false

            connect()
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream: InputStream = inputStream
                val reader = inputStream.bufferedReader()
                val sb = StringBuilder()
                // Lines are joined with no separator, so line breaks are dropped; useLines closes
                // the reader when done.
                reader.useLines { lines ->
                    lines.forEach { line ->
                        sb.append(line)
                    }
                }
                return sb.toString()
            }
        }
    } catch (ex: Exception) {
        Timber.e(ex)
        FirebaseCrashlytics.getInstance()
            .log(
                "PboxLottieAnimationView, for url: $urlStr, Exception: ${ex.localizedMessage ?: ""}, ${ex.stackTrace ?: ""} "
            )
    }
    return null
}
