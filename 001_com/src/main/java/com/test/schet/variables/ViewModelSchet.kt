/*
 * Runs a four-operation arithmetic drill. Choosing an operation reads the user's count for it, and
 * while that count is below five it opens the operation and posts the task at that position. Each
 * correct answer raises the count, reposts the user, and then either posts the next task or
 * signals completion once the count reaches five. State lives in LiveData plus three private
 * cursors, so setArifmOperation must run before makeAnswer.
 */
package com.test.schet.variables

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import arrow.core.Try
import arrow.core.getOrDefault

class ViewModelSchet(user: ModelUser) : ViewModel() {



    /**
     * Declaration order fixes the ordinals, which must match the index mapping in
     * setArifmOperation and makeAnswer (0 addition through 3 division). In every task the first
     * option is the exact result, e.g. 17 + 38 gives 55.
     */
    private enum class TaskRes(val operationName: String, val list: List<ModelTask>) {
        one("Сложение", listOf(
                ModelTask("17 + 38", listOf("55", "56", "47", "52")),
                ModelTask("98 + 56", listOf("154", "164", "144", "155")),
                ModelTask("56 + 187", listOf("243", "244", "254", "250")),
                ModelTask("396 + 511", listOf("907", "908", "917", "905")),
                ModelTask("653 + 1447", listOf("2100", "2200", "2950", "3100"))
        )),
        two("Вычитание", listOf(
                ModelTask("53 - 17", listOf("36", "56", "47", "52")),
                ModelTask("98 − 53", listOf("45", "164", "144", "155")),
                ModelTask("147 − 120", listOf("27", "244", "254", "250")),
                ModelTask("489 − 325", listOf("164", "908", "917", "905")),
                ModelTask("820 − 93", listOf("727", "2200", "2950", "3100"))
        )),
        three("Умножение", listOf(
                ModelTask("5 * 6", listOf("30", "56", "47", "52")),
                ModelTask("9 * 9", listOf("81", "164", "144", "155")),
                ModelTask("14 * 52", listOf("728", "244", "254", "250")),
                ModelTask("63 * 69", listOf("4347", "908", "917", "905")),
                ModelTask("158 * 987", listOf("155946", "2200", "2950", "3100"))
        )),
        four("Деление", listOf(
                ModelTask("30 / 6", listOf("5", "56", "47", "52")),
                ModelTask("72 / 6", listOf("12", "164", "144", "155")),
                ModelTask("534 / 89", listOf("6", "244", "254", "250")),
                ModelTask("68931 / 999", listOf("69", "908", "917", "905")),
                ModelTask("69 / 69", listOf("1", "2200", "2950", "3100"))
        ))
    }

    /**
     * Holds the single user object; makeAnswer mutates it in place and reposts it so observers
     * redraw.
     */
    val userStateListener = MutableLiveData<ModelUser>()
    /**
     * Operation name paired with the number of tasks already solved in it.
     */
    val operationListener = MutableLiveData<Pair<String, Int>>()

    val taskListener = MutableLiveData<ModelTask>()
    val completeTaskListener = MutableLiveData<Boolean>()

    /**
     * False when the chosen operation already has five correct answers.
     */
    val canOpenListener = MutableLiveData<Boolean>()


    /**
     * taskList_ holds the current operation's tasks, index_ the chosen operation and userScore_
     * the position of the shown task; -1 means nothing has been chosen yet.
     */
    private var taskList_: List<ModelTask> = emptyList()
    private var index_ = -1
    private var userScore_ = -1

    init {
        userStateListener.postValue(user)
    }

    /**
     * index must be 0 to 3, or values() throws. Example: with scoreMinus at 2, index 1 opens
     * subtraction at position 2 and posts "147 − 120".
     */
    fun setArifmOperation(index: Int) {
        index_ = index

        val name = TaskRes.values()[index].operationName
        val value = when (index) {
            0 -> userStateListener.value!!.scorePlus
            1 -> userStateListener.value!!.scoreMinus
            2 -> userStateListener.value!!.scoreMult
            else -> userStateListener.value!!.scoreDivide
        }
        // The score doubles as the task position, so five correct answers use up the five tasks.
        if(value < 5) {

            canOpenListener.postValue(true)

            userScore_ = value
            operationListener.postValue(name to value)

            val list = TaskRes.values()[index].list
            taskList_ = list
            taskListener.postValue(list[value])

        } else {
            canOpenListener.postValue(false)
        }
    }

    /**
     * A false answer changes nothing. A true one raises the chosen operation's count, e.g.
     * scoreMinus from 2 to 3, which moves to "489 − 325".
     */
    fun makeAnswer(answer: Boolean) {
        if (answer) {
            val user = userStateListener.value!!
            val value = when (index_) {
                0 -> {
                    user.scorePlus++
                    user.scorePlus
                }
                1 -> {
                    user.scoreMinus++
                    user.scoreMinus
                }
                2 -> {
                    user.scoreMult++
                    user.scoreMult
                }
                else -> {
                    user.scoreDivide++
                    user.scoreDivide
                }
            }
            userStateListener.postValue(user)
            // Reaching five ends the operation instead of posting another task.
            if(value >= 5) {
                completeTaskListener.postValue(true)
            } else {

                // Past the last task, start again from the first one
                val new = Try {
                    // The increment happens before the lookup, so if the lookup fails the fallback
                    // resets the position to 0 and shows the first task.
                    taskList_[++userScore_]
                }.getOrDefault {
                    userScore_ = 0
                    taskList_[userScore_]
                }
                taskListener.postValue(new)
                // Keeps the displayed solved count in step with the score.
                val pair = operationListener.value!!.let {
                    it.copy(second = it.second + 1)
                }
                operationListener.postValue(pair)
            }
        }
    }

    /**
     * Only clears the completion flag; scores and cursors are left unchanged.
     */
    fun resetAll() {
        completeTaskListener.postValue(false)
    }
}
