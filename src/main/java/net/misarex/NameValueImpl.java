package net.misarex;

import okhttp3.MediaType;

import app.http.UrlSource;

/**
 * This is an Immutable wrapper for MediaType.
 */
public class NameValueImpl implements UrlSource {

  /**
   * equals and hashCode use only this value, so they stay consistent with each other.
   */
  public final MediaType nameValue;

  public NameValueImpl(MediaType nameValue) {
    this.nameValue = nameValue;
  }

  /**
   * Return the stored MediaType.
   */
  public MediaType getUrl() {
    return nameValue;
  }

  /**
   * Return the label part of the wrapped value.
   */
  @Override
  public String getLabel() {
    return nameValue.subtype();
  }

  public boolean equals(Object other) {
    // Equal to any UrlSource whose getUrl equals the wrapped value.
    return other instanceof UrlSource && nameValue.equals(((UrlSource) other).getUrl());
  }

  public int hashCode() {
    return nameValue.hashCode();
  }

  public String toString() {
    return nameValue.toString();
  }
}
