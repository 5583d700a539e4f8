/*
 * Fixed-character mask state whose character is also written into the extracted value, whether it
 * was typed or inserted.
 */
package app.pattern.state

import com.redmadrobot.inputmask.model.Next
import com.redmadrobot.inputmask.model.State

class BracedCharState(parent: State?, val target: Char) : State(parent) {
    override fun accept(next: Char): Next {
        // On a mismatch, target is inserted with pass false, which leaves the typed character for
        // the next state.
        return if (target == next) Next(nextState(), next, true, next)
        else Next(nextState(), target, false, target)
    }

    override fun autocomplete() = Next(nextState(), target, false, target)

    override fun toString() = "{$target} -> ${child ?: "null"}"
}
