package com.jalnenor.fourth

import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.common_repository.http.AppException
import com.jalnenor.common_repository.base.BaseResponse
import kotlinx.coroutines.Job

/**
 * The 4G models call BaseViewModel.request with the view model as first argument and only the
 * loading flag after the callbacks (the other arguments keep their defaults). Their callbacks take
 * the answer's data as it comes, null included (several screens read a null data as success).
 */
fun <T> requestWithoutErrorDefaults(
    viewModel: BaseViewModel,
    block: suspend () -> BaseResponse<T>,
    success: (T?) -> Unit,
    showLoading: Boolean = false
): Job = viewModel.request(block, success, isShowDialog = showLoading)

fun <T> requestWithErrorDefaults(
    viewModel: BaseViewModel,
    block: suspend () -> BaseResponse<T>,
    success: (T?) -> Unit,
    error: (AppException) -> Unit,
    showLoading: Boolean = false
): Job = viewModel.request(block, success, error, isShowDialog = showLoading)

/**
 * BaseViewModel.request(block, success) in the form the 4G models call it from inside the model
 * (named function / success / showLoading).
 */
fun <T> BaseViewModel.requestWithoutError(
    function: suspend () -> BaseResponse<T>,
    success: (T?) -> Unit,
    showLoading: Boolean = false
): Job = request(function, success, isShowDialog = showLoading)
