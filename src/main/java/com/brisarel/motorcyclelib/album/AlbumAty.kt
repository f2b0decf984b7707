/*
 * Album screen that hides the shared title bar, fills in its own page title and right-hand label,
 * and can swap fragments inside a single container.
 */
package com.brisarel.motorcyclelib.album

import androidx.fragment.app.Fragment
import com.brisarel.motorcyclelib.R
import com.brisarel.motorcyclelib.base.BaseMVActivity
import com.brisarel.motorcyclelib.databinding.ActivityAlbumBinding

class AlbumAty : BaseMVActivity<ActivityAlbumBinding>(ActivityAlbumBinding::inflate) {

    /**
     * Makes fragment the primary navigation fragment, using its simple class name as the tag. If
     * the current primary fragment has the same class name, it returns early and nothing changes.
     */
    private fun showFragment(fragment: Fragment) {
        val manager = supportFragmentManager
        val tag = fragment.javaClass.simpleName
        val current = manager.primaryNavigationFragment
        if (current != null && current.javaClass.simpleName == tag) return
        
        val transaction = manager.beginTransaction()
        // The first display adds the fragment and pushes it onto the back stack under its tag.
        // Later displays only unhide it.
        if (!fragment.isAdded) {
            transaction.add(R.id.fragment_container, fragment, tag)
            transaction.addToBackStack(tag)
        } else {
            transaction.show(fragment)
        }
        current?.let {
            transaction.hide(it)
        }
        transaction.setPrimaryNavigationFragment(fragment)
        transaction.setReorderingAllowed(true)
        // Lets the swap go through even after the activity has saved its state, at the cost of the
        // change being lost on restore.
        transaction.commitAllowingStateLoss()
    }

    override fun initView() {
        getPageHead(this@AlbumAty)
            .hideTitleBar()
        binding.tvPageTitle.text ="本地相册"
        binding.tvPageRight.text = "选择"
    }

    override fun initExtra() {

    }

    override fun setListener() {

    }
}
