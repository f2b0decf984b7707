package com.veltetia.engine

/** How the lane guidance of a frame is drawn; logName is the mode the decision log and trace write. */
enum class LaneGuidancePresentation(val logName: String) {
    Full("full"),
    LeadCloseCue("lead_close_cue"),
    HeldCurve("held_curve"),
    HeldStraight("held_straight"),
}
