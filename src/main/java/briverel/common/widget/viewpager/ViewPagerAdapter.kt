/*
 * Serves a fixed list of fragments to a pager, one page per entry, with optional tab titles taken
 * from a parallel list by the same index.
 */
package briverel.common.widget.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter<T : Fragment>(fm: FragmentManager, private val data: List<T>,val titles: List<String>? = null) : FragmentPagerAdapter(fm) {

    fun getDatas() = data

    override fun getItem(position: Int) = data[position]
    override fun getCount() = data.size
    override fun getPageTitle(position: Int): CharSequence? {
        // A null or empty title list gives every page an empty title.
        if (titles != null && titles!!.isNotEmpty())
            return titles[position]
        else
            return ""
    }

}
