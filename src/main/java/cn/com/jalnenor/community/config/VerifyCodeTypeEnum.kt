package cn.com.jalnenor.community.config

/**
 * What an SMS verification code is requested for. LOGIN sends the code to the typed phone number
 * and starts the 60 s count-down of the send button.
 */
enum class VerifyCodeTypeEnum {
    LOGIN
}
