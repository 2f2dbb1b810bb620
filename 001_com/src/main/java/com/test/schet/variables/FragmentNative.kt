/*
 * Shows the category menu: the user's total and per-operation scores, four operation buttons, and
 * an avatar that opens FragmentUserSettings. A button tap sends its index to setArifmOperation on
 * the shared ViewModelSchet. Whether the game opens depends on what canOpenListener then emits:
 * FragmentGame is added over R.id.root, or a toast reports the category done. Both child screens
 * go on the back stack, so Back returns here.
 */
package com.test.schet.variables

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.test.lib.constants.BaseFragment
import com.test.schet.R
import org.koin.android.viewmodel.ext.android.sharedViewModel

class FragmentNative : BaseFragment() {
    override val resource = R.layout.fragment_native

    private val viewModel by sharedViewModel<ViewModelSchet>()

    @SuppressLint("SetTextI18n")
    override fun onInit() {
        view!!.findViewById<ImageView>(R.id.avatar)!!.setOnClickListener {
            fragmentManager
                ?.beginTransaction()
                ?.add(R.id.root, FragmentUserSettings())
                ?.addToBackStack("")
                ?.commit()
        }

        // List order fixes the index sent: plus 0, minus 1, multiply 2, divide 3; reordering it
        // changes which operation is requested.
        listOf(
            view!!.findViewById<Button>(R.id.plus),
            view!!.findViewById<Button>(R.id.minus),
            view!!.findViewById<Button>(R.id.multiply),
            view!!.findViewById<Button>(R.id.divide)
        ).forEachIndexed { index, button -> button!!.setOnClickListener { viewModel.setArifmOperation(index) } }

        viewModel.userStateListener.observe(this, Observer {
            // The total is shown multiplied by ten, e.g. totalScore 7 shows "70 баллов"; a null
            // state shows "0 баллов".
            view!!.findViewById<TextView>(R.id.userScore)!!.text = "${it?.let { it.totalScore * 10 } ?: "0" } баллов"
            // Each operation score is shown out of 5, with "0" when the state is null.
            view!!.findViewById<TextView>(R.id.summScore)!!.text = (it?.scorePlus ?: "0").toString() + "/5"
            view!!.findViewById<TextView>(R.id.minScore)!!.text = (it?.scoreMinus ?: "0").toString() + "/5"
            view!!.findViewById<TextView>(R.id.multScore)!!.text = (it?.scoreMult ?: "0").toString() + "/5"
            view!!.findViewById<TextView>(R.id.divideScore)!!.text = (it?.scoreDivide ?: "0").toString() + "/5"
        })

        // Game opening is driven by this emitted value, not directly by the button tap.
        viewModel.canOpenListener.observe(this, Observer { openFragment(it) })
    }

    fun openFragment(canOpen: Boolean?) {
        // Null and false both fall through to the toast; add keeps this fragment underneath the
        // game.
        if (canOpen == true) {
            fragmentManager
                ?.beginTransaction()
                ?.add(R.id.root, FragmentGame())
                ?.addToBackStack("")
                ?.commit()
        } else {
            Toast.makeText(requireActivity(), "Вы выполнили данную категорию...", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
