/*
 * Lists four visibility levels, from PUBLIC to PRIVATE.
 */
package app.reflect

enum class Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;
}
