package app.core;

/**
 * Declares no members of its own; its whole contract comes from the interfaces.
 */
public abstract class BaseListenerComponent
  implements cq.b_2.b_3, eq.a_2 {
}
