/*
 * Fixed-character mask state like BracedCharState, except that its character never goes into the
 * extracted value.
 */
package app.pattern.state

import com.redmadrobot.inputmask.model.Next
import com.redmadrobot.inputmask.model.State

class CharState(child: State, val target: Char) : State(child) {
    override fun accept(next: Char): Next {
        // On a mismatch, target is inserted and pass false hands the typed character on to
        // nextState.
        return if (target == next) Next(nextState(), next, true, null) else Next(nextState(), target, false, null)
    }

    override fun autocomplete() = Next(nextState(), target, false, null)

    override fun toString() = "$target -> ${child ?: "null"}"
}
