/*
 * Wraps a lambda as a function object that runs it each time it is invoked.
 */
package com.jalnenor.fourth

internal class OnClickAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
