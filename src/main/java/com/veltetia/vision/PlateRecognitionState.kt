package com.veltetia.vision

/**
 * How far a plate got: RegionOnly = the plate box was found but no text read yet, Recognized = text
 * accepted, Failed = the text could not be read.
 */
enum class PlateRecognitionState {
    RegionOnly,
    Recognized,
    Failed,
}
