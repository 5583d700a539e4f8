package app.reflect

/**
 * One type argument of a type, with its variance; a null variance and type stand for a star.
 */
data class TypeArgument(val variance: Variance?, val type: Type?)
