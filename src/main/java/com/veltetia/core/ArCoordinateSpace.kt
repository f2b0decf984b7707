package com.veltetia.core

/** What a normalized box is relative to: SourceFrame = the analysed video frame (0..1 of its size). */
enum class ArCoordinateSpace {
    SourceFrame,
}
