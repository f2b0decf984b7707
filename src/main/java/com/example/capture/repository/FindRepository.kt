package com.example.capture.repository

import com.example.capture.api.ApiRepository

/**
 * 查找仓
 */
class FindRepository : ApiRepository() {

}
