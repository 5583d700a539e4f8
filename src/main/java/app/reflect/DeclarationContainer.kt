package app.reflect

/**
 * An element that declares members, such as a class.
 */
interface DeclarationContainer
