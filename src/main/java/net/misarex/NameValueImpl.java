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
  public final MediaType mediaType;

  public NameValueImpl(MediaType mediaType) {
    this.mediaType = mediaType;
  }

  /**
   * Return the stored MediaType.
   */
  public MediaType getMediaType() {
    return mediaType;
  }

  /**
   * Return the subtype of the wrapped value.
   */
  @Override
  public String getSubtype() {
    return mediaType.subtype();
  }

  public boolean equals(Object other) {
    // Equal to any UrlSource whose getMediaType equals the wrapped value.
    return other instanceof UrlSource && mediaType.equals(((UrlSource) other).getMediaType());
  }

  public int hashCode() {
    return mediaType.hashCode();
  }

  public String toString() {
    return mediaType.toString();
  }
}
