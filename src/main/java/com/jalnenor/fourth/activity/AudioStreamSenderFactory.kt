/*
 * A singleton factory that creates a new AudioStreamSender on each invoke.
 */
package com.jalnenor.fourth.activity

import kotlin.jvm.functions.Function0
import unnamed.AudioStreamSender

internal object AudioStreamSenderFactory : Function0<AudioStreamSender> {
    override fun invoke(): AudioStreamSender = AudioStreamSender()
}
