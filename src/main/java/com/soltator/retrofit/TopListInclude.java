package com.soltator.retrofit;

/**
 * How much of the top lists a vintage is ranked in the vintage details include.
 */
public enum TopListInclude {
    reference
}
