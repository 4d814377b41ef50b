/*
 * Detects a notch by calling, through reflection, a method that takes an int and returns a
 * boolean, on a class loaded by name. querySystemFlag gets the class and method names from decrypt
 * calls, invokes the method with the given flag and returns false when the lookups fail. hasNotch
 * combines two such queries, so a notch is reported when either flag returns true.
 */
package app.screen.insets

import android.annotation.SuppressLint
import android.content.Context

import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

import java.lang.reflect.InvocationTargetException

class SystemFlagInsetsStrategy : InsetsStrategy() {
    @SuppressLint("PrivateApi")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun querySystemFlag(type: Int): Boolean {
        var result = false
        val systemProperties: Class<*>
        // If the class is not found, the stack trace is printed and the method returns false.
        try {
            systemProperties = Class.forName(
                Base64DecryptUtils.decrypt(
                    byteArrayOf(),
                    5
                )
            )
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return result
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            return result
        }
        val cropScale = Base64DecryptUtils.decrypt(
            byteArrayOf(), 164
        )
        try {
            // The class object is passed as the receiver, which a static method ignores. A null
            // result throws NullPointerException, which is not caught here. IllegalAccessException
            // and InvocationTargetException reach the caller, as the declared exceptions show.
            result =
                systemProperties.getMethod(cropScale, Int::class.javaPrimitiveType).invoke(
                    systemProperties,
                    type,
                ) as Boolean?
                    ?: throw NullPointerException(
                        HexDecryptUtils.decrypt(
                            byteArrayOf(), 198
                        )
                    )
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            // A missing method leaves result false.
            e.printStackTrace()
        }
        return result
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasNotch(context: Context): Boolean {
        // Kotlin's infix or does not short-circuit, so both flags are always queried. If 0x20
        // gives false and 0x08 gives true, the result is true.
        return (querySystemFlag(0x00000020)
                or querySystemFlag(0x00000008))
    }
}
