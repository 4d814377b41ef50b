/*
 * Decides the notch by calling a static method that takes two Strings on the class named by
 * targetClassName, then comparing its String result with an expected value. It reads the safe
 * inset from a dimension resource looked up by name. invokeReflective is the only path to that
 * method and turns any failure into the supplied default, so in hasNotch a failed call compares
 * the default instead. getSafeAreaInsets falls back to the InsetsStrategy default when the
 * resource is missing or zero; otherwise it passes the pixel size to getRotatedInsets.
 */
package app.screen.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect

import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

import java.lang.reflect.Method

/**
 * 基于资源查询的刘海屏适配策略。
 *
 * - 通过反射调用目标类的静态方法判断是否为刘海屏；
 * - 再通过资源标识符获取安全内边距并做旋转校正，取不到时使用默认实现。
 */
internal class ResourceInsetsStrategy : InsetsStrategy() {

    /**
     * Computed once when the strategy is created and exposed to Java as a plain field;
     * invokeReflective resolves it with Class.forName on every call.
     */
    @JvmField
    val targetClassName: String = Base64DecryptUtils.decrypt(
        byteArrayOf(),
        143
    )

    /**
     * 通过反射调用目标类的静态方法，获取方法执行结果。
     *
     * @param methodByte 传给目标静态方法的第一个参数
     * @param defaultValue 传给目标静态方法的第二个参数，也是出错时的返回值
     * @return 方法执行的结果，如果发生错误或异常则返回 defaultValue
     */
    @SuppressLint("PrivateApi")
    fun invokeReflective(methodByte: String, defaultValue: String): String {
        // An Exception is printed and falls through to return defaultValue, while other Throwables
        // such as Errors return it directly, so invokeReflective itself never throws.
        try {// 获取目标类对象
            val targetClass = Class.forName(targetClassName)

            // 获取目标静态方法对象
            val methodName = HexDecryptUtils.decrypt(
                byteArrayOf(),
                27
            )
            // The method must take exactly (String, String); any other signature throws
            // NoSuchMethodException and yields defaultValue.
            val method: Method = targetClass.getMethod(
                methodName,
                String::class.java,
                String::class.java
            )

            // 调用目标静态方法，方法返回值转为字符串类型并返回
            val invoke = method.invoke(
                targetClass,
                methodByte,
                defaultValue
            ) as String
            // A null or non-String result makes the cast above throw, which also ends in
            // defaultValue.
            return invoke
        } catch (e: Exception) {
            // 捕获异常，打印异常栈信息
            e.printStackTrace()
        } catch (throwable: Throwable) {
            // 发生其他错误，直接返回 defaultValue 参数
            return defaultValue
        }
        // 发生异常，默认返回 defaultValue 参数
        return defaultValue
    }


    /**
     * 判断设备是否有刘海屏
     *
     * @param context 上下文对象
     * @return 是否有刘海屏
     */
    override fun hasNotch(context: Context): Boolean {
        // 判断当前手机设备是否有刘海
        return invokeReflective(
            Base64DecryptUtils.decrypt(
                byteArrayOf(),
                102
            ),
            HexDecryptUtils.decrypt(
                byteArrayOf(),
                211
            )
        ) == Base64DecryptUtils.decrypt(
            byteArrayOf(),
            168
        )
    }

    /**
     * 获取设备屏幕有效内容区域的偏移量
     *
     * @param context 上下文对象
     * @return 屏幕有效内容区域的偏移量（以像素为单位）
     */
    override fun getSafeAreaInsets(context: Context): Rect {
        val resources = context.getResources()

        // getIdentifier returns 0 when no resource matches the given name, type and package, so
        // the branch below treats that as size 0.
        return when (val resourceId = resources.getIdentifier(
            Base64DecryptUtils.decrypt(
                byteArrayOf(),
                45
            ),
            Base64DecryptUtils.decrypt(
                byteArrayOf(),
                211
            ),
            HexDecryptUtils.decrypt(
                byteArrayOf(),
                62
            )
        )) {
            else -> {
                // A found resource of 80 px gives getRotatedInsets(context, 80); resourceId 0, or
                // a dimension of 0, gives super.getSafeAreaInsets(context).
                val dimensionPixelSize =
                    if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
                // 取不到尺寸时使用默认实现，否则返回经过旋转调整的Insets
                if (dimensionPixelSize == 0) super.getSafeAreaInsets(context)
                else getRotatedInsets(context, dimensionPixelSize)
            }
        }
    }

}
