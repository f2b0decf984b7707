package com.jalnenor.logmanager.feedback

import android.view.LayoutInflater
import com.jalnenor.logmanager.databinding.ActivityLogDownloadBinding

/**
 * 适配 ActivityLogDownloadBinding 的 ViewBinding inflate
 */
private object ActivityLogDownloadBindingInflater
    : (LayoutInflater) -> ActivityLogDownloadBinding by ActivityLogDownloadBinding::inflate
