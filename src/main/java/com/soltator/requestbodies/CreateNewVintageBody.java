package com.soltator.requestbodies;

/**
 * Creates a vintage of a wine; the wine and year travel in the path, so the body is empty.
 */
public class CreateNewVintageBody {
}
