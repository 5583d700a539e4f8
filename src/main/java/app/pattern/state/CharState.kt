package app.pattern.state

import ee.b_2
import ee.d_2

class CharState(child: d_2, val target: Char) : d_2(child) {
    override fun a(next: Char): b_2 {
        // Second argument is always target, since a match means next equals target.
        return if (target == next) b_2(c(), next, true, null) else b_2(c(), target, false, null)
    }

    override fun b() = b_2(c(), target, false, null)

    override fun toString() = "$target -> ${a ?: "null"}"
}
