package component;

/**
 * One screen part of the case UI (list, detail or publisher).
 */
public interface Component {

    String getName();
}
