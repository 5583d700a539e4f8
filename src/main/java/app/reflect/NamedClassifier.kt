/*
 * A classifier that contains declarations, carries annotations and has a nullable name.
 */
package app.reflect

interface NamedClassifier<out T> : DeclarationContainer, Annotated, Classifier {

    val name : String?
}
