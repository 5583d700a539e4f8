/*
 * Lists three variance kinds: invariant, in and out.
 */
package app.reflect

enum class Variance {
    INVARIANT,
    IN,
    OUT;
}
