package com.soltator.requestbodies;

/**
 * Skips a wine club box; the box travels in the path.
 */
public class SkipForm {
}
