package app.anim

import android.graphics.PointF
import android.view.animation.Interpolator

/**
 *  UI插值器
 */
class BezierInterpolator(x: Float, y: Float, x1: Float, y1: Float) : Interpolator {
    val p1 = PointF()
    val p2 = PointF()
    var lastIndex = 0
    val sampleCount = 4096
    override fun getInterpolation(input: Float): Float {
        var output = input
        // Samples t in steps of 1/4096 and resumes from lastIndex while input grows
        // within one run; a smaller input restarts the search from t = 0.
        if (cubicBezier(lastIndex * 1.0 / sampleCount, 0.0, p1.x.toDouble(), p2.x.toDouble(), 1.0) > input) {
            lastIndex = 0
        }
        for (i in lastIndex until sampleCount) {
            output = i * 1.0f / sampleCount
            val value = cubicBezier(output.toDouble(), 0.0, p1.x.toDouble(), p2.x.toDouble(), 1.0)
            if (value >= input) {
                lastIndex = i
                break
            }
        }

        val value = cubicBezier(output.toDouble(), 0.0, p1.y.toDouble(), p2.y.toDouble(), 1.0)
        // Near the end, snap to 1 and reset lastIndex so the next run starts its search from t = 0
        // again.
        if (value > 0.999) {
            lastIndex = 0
            return 1.0f
        }
        return value.toFloat()
    }


    // 公式：
    //    input 是样本值;  p0 p3为起点和结束点,一般 p0是0 , p3是1. p1 p2 是按贝塞尔绘制 (0,0)--(p1.x,p1.y)--(p2.x,p2.y)--(1,1)
    // B(input) = p0(1 - input)^3 + 3 p1 input (1 - input)^2 + 3 p2 input^2 (1 - input) + p3 input^3
    fun cubicBezier(input: Double, p0: Double, p1: Double, p2: Double, p3: Double): Double {
        return p0 * (1 - input) * (1 - input) * (1 - input) +
                3 * p1 * input * (1 - input) * (1 - input) +
                3 * p2 * input * input * (1 - input) +
                p3 * input * input * input
    }


    init {
        p1.x = x
        p1.y = y
        p2.x = x1
        p2.y = y1
    }
}
