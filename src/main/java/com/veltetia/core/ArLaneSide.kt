package com.veltetia.core

/** Side of a lane line in the frame data the LNA engine hands to its listeners. */
enum class ArLaneSide {
    Left,
    Right,
}
