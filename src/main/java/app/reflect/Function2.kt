/*
 * Extends Callable with modifier flags for functions and also makes it a Kotlin Function.
 */
package app.reflect

import kotlin.Function

interface Function2<out R> : Callable<R>,Function<R> {
    val isExternal : Boolean
    override val isSuspend : Boolean
    val isInfix : Boolean
    val isInline : Boolean
    val isOperator : Boolean
}
