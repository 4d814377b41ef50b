package app.screen.insets

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout

import androidx.annotation.RequiresApi

import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

import java.lang.reflect.InvocationTargetException
import java.util.Locale

/**
 * 屏幕工具类
 *
 */
object ScreenInsetsUtils {

    /**
     * 判断 app 主窗口是否有刘海
     *
     * @return 是否有刘海
     */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hasNotch(activity: Activity): Boolean {
        // 高于 Android 9 直接读取 DisplayCutout 判断
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (getDisplayCutout(activity) != null) {
                return true
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 ~ 9 按品牌策略判断
            return getStrategy()
                .hasNotch(activity)
        }
        return false
    }

    /**
     * 获取安全区域（marginLeft, marginTop, marginRight, marginBottom）
     *
     * @return 安全区域
     */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getSafeInsets(activity: Activity): Rect {
        // 获取窗口可见区域的 Rect
        val rect = getWindowVisibleRect(activity)
        // 定义安全区域 Rect 变量
        var safeInsets: Rect
        // 根据 Android 版本选择获取安全区域的方式
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            safeInsets = getCutoutInsets(activity)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            safeInsets = getStrategyCutoutInsets(activity)
        } else {
            safeInsets = Rect(0, 0, 0, 0)
        }
        // 更新窗口可见区域的 Rect，加上安全区域的偏移量
        rect.left += safeInsets.left
        rect.top += safeInsets.top
        rect.right -= safeInsets.right
        rect.bottom -= safeInsets.bottom
        // 返回安全区域的 Rect
        return rect
    }


    /**
     * 获取设备品牌
     *
     * @return 设备品牌
     */
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * 获取窗口的可见区域
     *
     * @param activity Activity 对象
     * @return 窗口的可见区域
     */
    fun getWindowVisibleRect(activity: Activity): Rect {
        // 创建一个 Rect 对象来存储窗口的可见区域
        val rect = Rect()
        // 获取当前窗口
        val window = activity.getWindow()
        // 获取窗口的装饰视图
        val decorView = window.getDecorView()
        // 获取窗口的可见区域，并将其存储在 rect 中
        decorView.getWindowVisibleDisplayFrame(rect)
        // 返回窗口的可见区域
        return rect
    }

    /**
     * 获取刘海屏策略对象
     *
     * @return 刘海屏策略对象
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun getStrategy(): InsetsStrategy {
        return when (getBrand().uppercase(Locale.ROOT)) {
            HexDecryptUtils.decrypt(
                byteArrayOf(),
                235
            ) -> ReflectInsetsStrategy()

            HexDecryptUtils.decrypt(
                byteArrayOf(),
                103
            ) -> FeatureInsetsStrategy()

            Base64DecryptUtils.decrypt(
                byteArrayOf(),
                119
            ) -> ResourceInsetsStrategy()

            Base64DecryptUtils.decrypt(
                byteArrayOf(),
                164
            ) -> SystemFlagInsetsStrategy()

            else -> InsetsStrategy()
        }
    }


    /**
     * 获取 `DisplayCutout` 对象
     *
     * @param activity 当前的 Activity 对象
     * @return `DisplayCutout` 对象
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val window = activity.getWindow()
        val decorView = window.getDecorView()
        val rootWindowInsets =
            decorView.getRootWindowInsets()
                ?: throw NullPointerException(
                    Base64DecryptUtils.decrypt(
                        byteArrayOf(),
                        217
                    )
                )
        return rootWindowInsets.getDisplayCutout()
    }

    /**
     * 获取 `Rect` 对象，表示刘海区域四个方向的安全内边距
     *
     * @param activity 当前的 Activity 对象
     * @return `Rect` 对象
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun getCutoutInsets(activity: Activity): Rect {
        // 获取 `DisplayCutout` 对象
        val displayCutout = getDisplayCutout(activity)

        // 判断 `displayCutout` 是否为 null
        if (displayCutout == null) {
            // 如果为 null，则返回空的 `Rect` 对象
            return Rect()
        } else {
            // 否则，建立一个新的 `Rect` 对象，表示四个方向的安全内边距
            return Rect(
                displayCutout.safeInsetLeft,
                displayCutout.safeInsetTop,
                displayCutout.safeInsetRight,
                displayCutout.safeInsetBottom
            )
        }
    }

    /**
     * 获取刘海屏策略对象的刘海屏矩形
     *
     * @param activity 当前的 Activity 对象
     * @return 刘海屏矩形
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getStrategyCutoutInsets(activity: Activity): Rect {
        // 获取当前的刘海屏策略对象
        val strategy = getStrategy()

        // 判断当前的刘海屏策略对象是否可以检测到刘海屏
        if (strategy.hasNotch(activity)) {
            // 如果可以检测到刘海屏，则使用当前的刘海屏策略对象获取矩形
            return strategy.getSafeAreaInsets(activity)
        } else {
            // 如果无法检测到刘海屏，则返回空矩形
            return Rect()
        }
    }

}
