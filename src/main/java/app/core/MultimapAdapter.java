package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Multimap backed by the given map, keeping each key's values in an ArrayList.
 */
public class MultimapAdapter<K, V> extends ry.a_2 {
  public MultimapAdapter(LinkedHashMap<K, List<V>> target) {
    super(target);
  }

  @Override
  public Collection a() {
    return new ArrayList();
  }
}
