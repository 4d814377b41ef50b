/*
 * Reports a notch only when the package manager says the system has the feature named by
 * Base64DecryptUtils.decrypt; insets come from InsetsStrategy unchanged.
 */
package app.screen.insets

import android.content.Context

import com.android.lib.string.decrypt.Base64DecryptUtils

/**
 * 判断设备是否存在屏幕缺口（如刘海屏、水滴屏等）
 *
 */
internal class FeatureInsetsStrategy : InsetsStrategy() {

    /**
     * 判断设备是否存在屏幕缺口（如刘海屏、水滴屏等）
     *
     * @param context 上下文对象
     * @return 如果设备存在屏幕缺口，则返回 true；否则返回 false
     */
    override fun hasNotch(context: Context): Boolean {
        // hasSystemFeature returns false for a feature the system does not declare, so that case
        // counts as no notch.
        return context.getPackageManager().hasSystemFeature(
            Base64DecryptUtils.decrypt(
                byteArrayOf(),
                85
            )
        )
    }
}
