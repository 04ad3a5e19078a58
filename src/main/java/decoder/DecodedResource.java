/*
 * Holds the outcome of one image decode as exactly one of two resources, a still bitmap or an
 * animated gif. The constructor rejects both-set and both-null, so a reader can test one field for
 * null and use the other.
 */
package decoder;

import android.graphics.Bitmap;

import animated.AnimatedImageData;

import resource.Resource;

public class DecodedResource {
  public final Resource<Bitmap> bitmapResource;
  public final Resource<AnimatedImageData> gifResource;

  public DecodedResource(Resource<Bitmap> bitmapResource, Resource<AnimatedImageData> gifResource) {
    if (bitmapResource != null && gifResource != null) {
      throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif"
          + " resource, not both");
    }

    if (bitmapResource == null && gifResource == null) {
      throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
    }

    this.bitmapResource = bitmapResource;
    this.gifResource = gifResource;
  }
}
