/*
 * Builds a guide dialog for an activity, sets it up with a guide name and the isAct value, and
 * shows it.
 */
package briverel.common.utils

import android.view.ViewGroup
import com.briverel.base.base.activity.AbsActivity
import briverel.common.widget.pop.LeadDialog

object LeadUtil {

    private fun showView(act: AbsActivity, isAct: Int, name: String) {
        LeadDialog(act).run {
            setGuideType(name, isAct)
            show()
        }
    }


    fun go(act: AbsActivity, mView: ViewGroup, name: String, isAct: Int = 0) {
    }

}
