/*
 * Declares a subclass of the capture package's ApiRepository that adds no members.
 */
package cn.com.jalnenor.community.repository

import com.example.capture.api.ApiRepository

class Control2Repository : ApiRepository() {

}
