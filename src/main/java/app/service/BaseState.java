/*
 * Holds enabled and active flags. The copy constructor takes both flags from another state and
 * marks the copy with state 1, while a fresh instance has state 0.
 */
package app.service;

public abstract class BaseState<T extends BaseState<T>> {

    public boolean enabled;

    public boolean active;

    public final int state;


    public BaseState() {
        state = 0;
    }


    // Copies the flags of another state
    public BaseState(BaseState state) {
        this.state = 1;

        switch (state.state) {
            default:
                enabled = state.enabled;
                break;
        }

        active = state.isActive();
    }


    public boolean isActive() {
        switch (state) {
            default:
                return active;
        }
    }
}
