// Stand-in for RedMadRobot input-mask-android (not served), not the real library.
package com.redmadrobot.inputmask.model;

/** The outcome of a state taking a character: the next state, the character to insert, whether the typed one was used, and the value it adds. */
public class Next {
    public final State state;
    public final Character insert;
    public final boolean pass;
    public final Character value;

    public Next(State state, Character insert, boolean pass, Character value) {
        this.state = state;
        this.insert = insert;
        this.pass = pass;
        this.value = value;
    }
}
