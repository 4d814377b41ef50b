/*
 * Works out the screen-edge insets for the current display rotation and returns them as a Rect.
 * getSafeAreaInsets finds a dimension resource by identifier, reads its pixel size and passes it
 * to getRotatedInsets, which picks the edge from the display rotation. hasNotch here always
 * returns false, and subclasses can override it.
 */
package app.screen.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager

import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

import java.lang.reflect.InvocationTargetException

open class InsetsStrategy {
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getSafeAreaInsets(context: Context): Rect {
        val resources = context.resources
        // getIdentifier returns 0 when no resource matches, so the guard below leaves res at 0 and
        // every edge of the result is 0.
        val identifier: Int = resources.getIdentifier(
            HexDecryptUtils.decrypt(byteArrayOf(), 237),
            Base64DecryptUtils.decrypt(byteArrayOf(), 170),
            Base64DecryptUtils.decrypt(byteArrayOf(), 172)
        )
        var res = 0
        if (identifier > 0) {
            // getDimensionPixelOffset converts the dimension to whole pixels by truncating it.
            res = resources.getDimensionPixelOffset(identifier)
        }
        return getRotatedInsets(context, res)
    }

    fun getRotatedInsets(context: Context, insets: Int): Rect {
        // If the system service comes back null, this throws NullPointerException instead of
        // returning zero insets.
        val windowManager = context.getSystemService(
            HexDecryptUtils.decrypt(byteArrayOf(), 144)
        ) as WindowManager?
            ?: throw NullPointerException(HexDecryptUtils.decrypt(byteArrayOf(), 15))
        val display = windowManager.defaultDisplay
        // The inset goes on the edge where the top of the unrotated screen now lies
        when (display.rotation) {
            Surface.ROTATION_90 -> return Rect(insets, 0, 0, 0)
            Surface.ROTATION_270 -> return Rect(0, 0, insets, 0)
            // ROTATION_180 falls through to the zero Rect below, like unknown values. With insets
            // 80, rotation 90 gives left 80, 270 gives right 80, 0 gives top 80 and 180 gives all
            // zeros.
            Surface.ROTATION_180 -> {}
            Surface.ROTATION_0 -> return Rect(0, insets, 0, 0)
            else -> return Rect(0, 0, 0, 0)
        }
        return Rect(0, 0, 0, 0)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun hasNotch(context: Context): Boolean {
        // The base strategy reports no notch whatever context is passed.
        return false
    }
}
