/*
 * Immutable set of fields for a cart request: a price id, an optional seen vintage id, a seen
 * image and a bottle count.
 */
package com.soltator.requestbodies;

import app.support2.ImageUrls;

public class PostCartBody {

  public final long price_id;
  public final Long seen_vintage_id;
  public final String seen_image;
  public final int bottle_count;

  public PostCartBody(long price_id,
                      String seen_image,
                      Long seen_vintage_id,
                      int bottle_count) {
    this.price_id = price_id;
    // The image is stored as ImageUrls.normalize returns it, not as the caller passed it.
    this.seen_image = ImageUrls.normalize(seen_image);
    this.seen_vintage_id = seen_vintage_id;
    this.bottle_count = bottle_count;
  }
}
