/*
 * Resizes a bitmap to exactly w by h pixels, using separate horizontal and vertical scale factors.
 */
package com.example.capture.utils

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * 图片处理工具类
 */



//缩放到指定大小尺寸
fun zoomImg(bitmap: Bitmap, w: Int, h: Int): Bitmap {
    // 获取这个图片的宽和高
    val width = bitmap.width
    val height = bitmap.height

    // 计算缩放率，新尺寸除原始尺寸
    val scaleWidth: Float = w.toFloat() / width
    // For example, scaling 200x100 to w=100 and h=100 gives factors of 0.5 and 1.0, so the aspect
    // ratio is not kept.
    val scaleHeight: Float = h.toFloat() / height

    // 创建操作图片用的matrix对象
    val matrix = Matrix()

    // 缩放图片动作
    matrix.postScale(scaleWidth, scaleHeight)
    // 创建新的图片
    return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
}
