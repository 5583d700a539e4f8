// Stand-in for RedMadRobot input-mask-android (not served), not the real library.
package com.redmadrobot.inputmask.model;

/** One state of a mask's state machine; child is the state that follows. */
public abstract class State {
    public final State child;

    public State(State child) {
        this.child = child;
    }

    /** What the state does with a typed character. */
    public abstract Next accept(char character);

    /** What the state adds on its own when the text is completed; none by default. */
    public Next autocomplete() {
        return null;
    }

    public State nextState() {
        return child;
    }
}
