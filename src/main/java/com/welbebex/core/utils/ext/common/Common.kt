package com.welbebex.core.utils.ext.common

import android.content.Context
import android.content.pm.PackageManager

/** True for a null or empty text. */
fun CharSequence?.isEmptyText(): Boolean = this == null || this.isEmpty()

/** True when the device can place phone calls. */
fun Context.hasTelephony(): Boolean = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
