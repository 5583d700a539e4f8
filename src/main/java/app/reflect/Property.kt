package app.reflect

import kotlin.jvm.functions.Function1 as l_2

/**
 * The getter is itself a Function2 returning V for T.
 */
interface Property<T,V> : ReadOnlyProperty<V>,l_2<T,V> {
    interface Getter<T,V> : Function2<V>,l_2<T,V>

    val getter : Getter<T,V>
}
