/*
 * Holds the library's DEBUG flag, fixed at true.
 */
package com.talvazo.make

object BuildConfig {
    const val DEBUG = true
}
