/*
 * A view model with no members of its own, holding a ControlRepository that is created by default.
 */
package cn.com.jalnenor.community.viewmodel

import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.repository.ControlRepository

class ControlViewModle(private var repository: ControlRepository = ControlRepository()) : BaseViewModel() {

}
