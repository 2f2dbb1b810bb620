/*
 * Per-operation counts of correct answers, summed into the total shown on screen.
 */
package com.test.schet.variables

data class ModelUser(
        var scorePlus: Int = 0,
        var scoreMinus: Int = 0,
        var scoreMult: Int = 0,
        var scoreDivide: Int = 0
) {
    val totalScore: Int
        get() = scorePlus + scoreMinus + scoreMult + scoreDivide
}
