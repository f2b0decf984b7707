package com.ld.wifi.dashcam.view

/** A panel action was tapped before its host handed it a protocol handler (setRecorderProtocol). */
class ProtocolNotSetException : IllegalStateException("LiveFunctionPanelView: no recorder protocol set")
