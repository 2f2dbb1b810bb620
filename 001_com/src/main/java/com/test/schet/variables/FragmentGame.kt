/*
 * Runs one quiz round by observing three LiveData streams of the activity-shared ViewModelSchet: a
 * progress pair, the current task and a completion flag. Each answer tap shows a toast and passes
 * whether it was right to makeAnswer. Finishing a category opens a dialog that resets the shared
 * state and pops this fragment off the back stack.
 */
package com.test.schet.variables

import android.arch.lifecycle.Observer
import android.widget.TextView
import android.widget.Toast
import com.test.lib.constants.BaseFragment
import com.test.schet.R
import org.jetbrains.anko.alert
import org.koin.android.viewmodel.ext.android.sharedViewModel

class FragmentGame : BaseFragment() {
    override val resource = R.layout.fragment_game

    /**
     * Scoped to the activity, so FragmentNative and this fragment read and write the same state.
     */
    private val viewModel by sharedViewModel<ViewModelSchet>()

    override fun onInit() {
        //Initiation (update counter)
        viewModel.operationListener.observe(
            this,
            Observer {
                // The pair's first value is shown as is and its second as progress out of 5, e.g.
                // second = 3 shows "3/5"; a null pair shows "null/5".
                view!!.findViewById<TextView>(R.id.textView6)!!.text = it?.first
                view!!.findViewById<TextView>(R.id.textView2)!!.text = "${it?.second}/5"
            })

        viewModel.taskListener.observe(this, Observer {
            view!!.findViewById<TextView>(R.id.textView7)!!.text = it?.taskText
            // The first variant is the correct one; variants are shown shuffled
            val trueAnswer = it?.listVariant!![0]
            val shuffledList = it.listVariant.shuffled()
            listOf(
                view!!.findViewById<TextView>(R.id.var0),
                view!!.findViewById<TextView>(R.id.var1),
                view!!.findViewById<TextView>(R.id.var2),
                view!!.findViewById<TextView>(R.id.var3)
            ).forEachIndexed { index, v ->
                val variant = shuffledList[index]
                v!!.text = variant
                // A tap counts as correct when its text equals the first variant, so any duplicate
                // of that text also counts as correct.
                v.setOnClickListener { answerReact(variant == trueAnswer) }
            }
        })

        viewModel.completeTaskListener.observe(this, Observer {
            // Only true opens the dialog; false or null are ignored.
            if (it == true) {
                requireActivity().alert {
                    title = "Поздравляем!"
                    message = "Категория завершена!"
                    positiveButton(android.R.string.yes) {
                        // Confirming clears the shared state before leaving, which returns to the
                        // screen that added this fragment to the back stack.
                        viewModel.resetAll()
                        fragmentManager?.popBackStack()
                    }
                }.show()
            }
        })
    }

    fun answerReact(answerResult: Boolean) {

        if (answerResult) Toast.makeText(requireActivity(), "TRUE", Toast.LENGTH_SHORT).show()
        else Toast.makeText(requireActivity(), "FALSE", Toast.LENGTH_SHORT).show()

        viewModel.makeAnswer(answerResult)
    }
}
