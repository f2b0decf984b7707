package com.veltetia.engine

/** The three analyzers of the live AR session, each run on its own interval. */
enum class LiveArAnalyzer {
    Vehicle,
    Lane,
    Plate,
}
