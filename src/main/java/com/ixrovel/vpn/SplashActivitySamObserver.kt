/*
 * Adapts a Kotlin function to an androidx Observer, so a lambda can be used where an Observer is
 * required. Equality and hash code follow the wrapped function, so a new wrapper around the same
 * function equals an existing one.
 */
package com.ixrovel.vpn

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SplashActivitySamObserver<T>(private val function: (T) -> Unit) :
    Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter is compared by its delegate, so wrappers of
        // other classes can be equal too.
        return if (other is Observer<*> && other is FunctionAdapter)
            getFunctionDelegate() == other.getFunctionDelegate()
        else
            false
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
