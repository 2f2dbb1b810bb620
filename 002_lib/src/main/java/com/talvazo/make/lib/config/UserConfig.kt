/*
 * Holds the three string values that Gson parses from the JSON auth asset.
 */
package com.talvazo.make.lib.config

data class UserConfig(val domen: String, val token: String, val ajust: String)
