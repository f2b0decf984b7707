package com.example.capture.entity.live

/** One camera channel of the live view's switch list; isclik marks the one shown. */
class Camera(var id: Int, var name: String, var isclik: Boolean = false)
