/*
 * Holds one search filter: a filter type, its value, whether it is negated and a selection flag.
 * The constructor picks a display group from the type's ordinal. Filters can be serialized and
 * cloned. Equality and hashing look only at type and value, so filters that differ only in
 * negated, selected or group count as the same filter.
 */
package com.soltator.search;

import com.soltator.database.FilterType;

import java.io.Serializable;

import app.filters.FilterItem;

public class SearchFilter implements Serializable, Cloneable
{
  public boolean selected;
  public FilterType type;
  public String value;
  public boolean negated;
  public FilterItem group;

  /**
   * Object.clone makes a shallow copy, so the copy shares the same type, value string and group
   * references.
   */
  @Override public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  public SearchFilter(FilterType type, String value, boolean isNegated)
  {
    // type must not be null, because the switch below calls type.ordinal().
    this.type = type;

    this.value = value;

    this.negated = isNegated;

    // Map the filter type to the group it is shown in.
    switch (type.ordinal())
    {
      // The mapping follows each constant's position in the enum, so reordering the constants
      // changes the group. Ordinal 0, ordinal 8 and any ordinal above 12 fall to default and leave
      // group null.
      case 1:
        group = FilterItem.COUNTRY;
        break;
      case 2:
        group = FilterItem.GRAPE;
        break;
      case 3:
        group = FilterItem.PAIRING;
        break;
      case 4:
        group = FilterItem.TYPE;
        break;
      case 5:
        group = FilterItem.STYLE;
        break;
      case 6:
        group = FilterItem.REGION;
        break;
      case 7:
        group = FilterItem.BOTTLE_SIZE;
        break;
      case 9:
        group = FilterItem.VINTAGE;
        break;
      case 10:
      case 11:
      case 12:
        group = FilterItem.SPECIAL;
        break;
      default:
        break;
    }
  }

  @Override
  public boolean equals (Object obj)
  {
    // check if the same object
    if (this == obj)
    {
      return true;
    }

    // if not the same, check if the instance is the same exact class
    // also checks for an effectively null object
    if (obj == null || SearchFilter.class != obj.getClass())
    {
      return false;
    }

    SearchFilter objFilter = (SearchFilter) obj;
    // Enum constants are singletons, so a reference comparison is enough for type. The value is
    // compared with equals in a null-safe way.
    if (type != objFilter.type)
    {
      return false;
    }
    else if (value != null ? !value.equals(objFilter.value) : objFilter.value != null)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public int hashCode()
  {
    // Hashes only type and value, to match equals: result = 31 * hash(type) + hash(value), with 0
    // used for a null field.
    int result = type != null ? type.hashCode() : 0;
    result = 31 * result + (value != null ? value.hashCode() : 0);
    return result;
  }
}
