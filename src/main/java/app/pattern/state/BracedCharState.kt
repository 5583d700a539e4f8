package app.pattern.state

import ee.b_2
import ee.d_2

/**
 * Fourth argument repeats the reported character, where CharState passes null.
 */
class BracedCharState(parent: d_2?, val target: Char) : d_2(parent) {
    override fun a(next: Char): b_2 {
        return if (target == next) b_2(c(), next, true, next)
        else b_2(c(), target, false, target)
    }

    override fun b() = b_2(c(), target, false, target)

    override fun toString() = "{$target} -> ${a ?: "null"}"
}
