/*
 * Describes a callable's signature and modifier flags; call invokes it with positional arguments
 * and callBy with a parameter map.
 */
package app.reflect

interface Callable<out R> : Annotated {

    val parameters : List<Any>
    val returnType : Type
    val typeParameters : List<Any>
    val visibility : Visibility?
    val isFinal : Boolean
    val isOpen : Boolean
    val isAbstract : Boolean
    val isSuspend : Boolean

    fun call(vararg data : Any?) : R

    fun callBy(data : Map<Any, Any?>) : R
}
