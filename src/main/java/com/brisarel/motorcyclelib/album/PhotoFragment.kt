/*
 * Fragment bound to the photo layout whose view, data and listener setup hooks are all empty.
 */
package com.brisarel.motorcyclelib.album

import com.brisarel.motorcyclelib.base.BaseMVFragment
import com.brisarel.motorcyclelib.databinding.FragmentPhotoBinding

class PhotoFragment : BaseMVFragment<FragmentPhotoBinding>() {
    override fun initView() {

    }

    override fun initData() {

    }

    override fun setListener() {

    }
}
