/*
 * A type is described by its classifier, its type arguments and whether it is marked nullable.
 */
package app.reflect

interface Type : Annotated {

    val arguments : List<TypeArgument>
    val isMarkedNullable : Boolean
    val classifier : Classifier?
}
