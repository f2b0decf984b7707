package com.veltetia.vision

/** Which side of the ego lane a detected lane line bounds. */
enum class LaneSide {
    Left,
    Right,
}
