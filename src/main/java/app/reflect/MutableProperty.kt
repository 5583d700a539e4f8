/*
 * Combines Property and ReadOnlyProperty over the same value type V.
 */
package app.reflect

interface MutableProperty<T,V> : Property<T,V>, ReadOnlyProperty<V>
