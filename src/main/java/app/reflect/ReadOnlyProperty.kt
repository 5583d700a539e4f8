/*
 * A Callable whose result is the property value V.
 */
package app.reflect

interface ReadOnlyProperty<out V> : Callable<V>
