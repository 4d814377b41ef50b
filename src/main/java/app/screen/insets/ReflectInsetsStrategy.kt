/*
 * Detects the notch by calling static methods on a class loaded by name: one says whether a notch
 * exists, and one returns an int array. getSafeAreaInsets reads both, takes element 1 of the array
 * as the top padding and hands it to getRotatedInsets. hasNotch goes through
 * checkNotchByReflection, which loads its class and method under separately produced names. A
 * missing class or method ends in zero padding or false.
 */
package app.screen.insets

import android.content.Context
import android.graphics.Rect

import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

import java.lang.reflect.InvocationTargetException

/**
 * 通过反射查询刘海信息的策略
 */
internal class ReflectInsetsStrategy : InsetsStrategy() {

    override fun getSafeAreaInsets(context: Context): Rect {
        // Stays 0 unless every reflective call succeeds and a notch is reported; getRotatedInsets
        // runs either way.
        var paddingTop = 0
        // 通过反射查询是否有刘海以及刘海尺寸
        try {
            val cls = context.getClassLoader().loadClass(
                HexDecryptUtils.decrypt(
                    byteArrayOf(),
                    129
                )
            )
            // The Class object is passed as the receiver to invoke; Java reflection ignores the
            // receiver for a static method.
            val getBoolean = cls.getMethod(
                HexDecryptUtils.decrypt(
                    byteArrayOf(),
                    215
                )
            )
            val hasNotch =
                getBoolean.invoke(cls) as Boolean
            val get = cls.getMethod(
                Base64DecryptUtils.decrypt(
                    byteArrayOf(),
                    190
                )
            )
            // The array is fetched even when hasNotch is false, so a failure here also leaves
            // paddingTop at 0.
            val ret = get.invoke(cls) as IntArray
            if (hasNotch) {
                // With a notch and ret = [100, 80], paddingTop becomes 80; an array shorter than 2
                // throws and is caught below.
                paddingTop = ret[1].toString().toInt()
            }
        } catch (e: ClassNotFoundException) {
            // The last branch also catches any other Exception, such as a failed Boolean or
            // IntArray cast.
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 获取安全区域的旋转后的 Insets
        return getRotatedInsets(context, paddingTop)
    }

    /**
     * 通过反射查询是否有刘海
     *
     * @return 是否有刘海
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasNotch(context: Context): Boolean {
        return checkNotchByReflection(context)
    }

    /**
     * 通过反射检查是否有刘海
     *
     * @param context 上下文对象
     * @return 是否有刘海
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun checkNotchByReflection(context: Context): Boolean {
        // 声明目标类的变量
        val cls: Class<*>

        // A missing class returns false before any method lookup.
        try {
            // 加载目标类
            cls = context.getClassLoader().loadClass(
                HexDecryptUtils.decrypt(
                    byteArrayOf(),
                    158
                )
            )
        } catch (e: ClassNotFoundException) {
            // 发生 ClassNotFoundException 异常时，打印异常信息并返回默认值 false
            e.printStackTrace()
            return false
        }

        // IllegalAccessException, InvocationTargetException and a failed Boolean cast are not
        // caught here and reach the caller, as @Throws declares.
        try {
            // 获取目标类的静态查询方法
            val getBoolean = cls.getMethod(
                Base64DecryptUtils.decrypt(
                    byteArrayOf(),
                    246
                )
            )

            // 调用该方法获取是否有刘海，结果为 Boolean 类型
            return getBoolean.invoke(cls) as Boolean
        } catch (e: ClassNotFoundException) {
            // 发生 ClassNotFoundException 异常时，打印异常信息
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            // 发生 NoSuchMethodException 异常时，打印异常信息
            e.printStackTrace()
        }

        // 尝试获取失败，返回默认值 false
        return false
    }
}
