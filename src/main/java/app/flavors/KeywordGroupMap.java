package app.flavors;

import java.util.LinkedHashMap;

/**
 * The flavour keywords of each flavour group (FlavorGroup to List of FlavorKeyword), in the
 * groups' order.
 */
public class KeywordGroupMap extends LinkedHashMap {
}
