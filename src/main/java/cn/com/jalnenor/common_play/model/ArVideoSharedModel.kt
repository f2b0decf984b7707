package cn.com.jalnenor.common_play.model

import com.jalnenor.common_base.viewmodel.BaseViewModel

/** View model of the share screen (NewVideoShareActivity); the screen keeps its state itself. */
class ArVideoSharedModel : BaseViewModel()
