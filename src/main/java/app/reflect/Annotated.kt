package app.reflect

/**
 * An element that can carry annotations.
 */
interface Annotated
