package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Multimap backed by the given map, keeping each key's values in an ArrayList.
 */
public class MultimapAdapter<K, V> extends com.google.common.collect.ForwardingListMultimap<K, V> {
  public final com.google.common.collect.ListMultimap<K, V> backing;

  public MultimapAdapter(LinkedHashMap<K, List<V>> target) {
    backing = com.google.common.collect.Multimaps.newListMultimap((java.util.Map) target, () -> (List<V>) a());
  }

  // The value list made for a new key.
  public Collection a() {
    return new ArrayList();
  }

  @Override
  protected com.google.common.collect.ListMultimap<K, V> delegate() {
    return backing;
  }
}
