/*
 * A property that can be invoked as a function from T to V and has a getter of the same shape.
 */
package app.reflect

import kotlin.jvm.functions.Function1

interface Property<T,V> : ReadOnlyProperty<V>,Function1<T,V> {
    interface Getter<T,V> : Function2<V>,Function1<T,V>

    val getter : Getter<T,V>
}
