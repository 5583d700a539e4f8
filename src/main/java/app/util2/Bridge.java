package app.util2;

/**
 * The class ReflectiveClassLoader always answers from its own loader, so that classes defined
 * through it share it with the app.
 */
public class Bridge {
}
