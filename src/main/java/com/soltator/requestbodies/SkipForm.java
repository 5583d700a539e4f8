package com.soltator.requestbodies;

/**
 * Skips a wine club box; the box travels in the path, the chosen skip reason in the body.
 */
public class SkipForm {

    public final Integer reason;

    public SkipForm(Integer reason) {
        this.reason = reason;
    }
}
