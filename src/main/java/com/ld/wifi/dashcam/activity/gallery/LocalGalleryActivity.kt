package com.ld.wifi.dashcam.activity.gallery

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.ld.wifi.dashcam.databinding.ActivityLocalGalleryBinding
import com.ld.wifi.dashcam.fragment.LocalGalleryContentFragment
import com.ld.wifi.dashcam.model.SharedLocalGalleryViewModel

/**
 * The phone album screen the live screen's local-album card opens
 * (LDDashCamLiveActivity.LOCAL_GALLERY_SCREEN): a title row (back, edit) over
 * LocalGalleryContentFragment. The edit button switches the album pages into selection and back;
 * it shows only while some page has files.
 */
class LocalGalleryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLocalGalleryBinding
    private val sharedViewModel: SharedLocalGalleryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocalGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.flGalleryContent.id, LocalGalleryContentFragment.newInstance())
                .commit()
        }
        binding.ivGalleryBack.setOnClickListener { finish() }
        binding.ivGalleryEdit.setOnClickListener { sharedViewModel.setIntoState(!sharedViewModel.isInto()) }
        sharedViewModel.getAnyDataFlag().observe(this) { hasData ->
            binding.ivGalleryEdit.visibility = if (hasData || sharedViewModel.isInto()) View.VISIBLE else View.GONE
        }
    }
}
