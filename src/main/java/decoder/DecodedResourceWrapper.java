/*
 * Adapts a DecodedResource to the Resource interface, forwarding size and recycling to whichever
 * inner resource is set.
 */
package decoder;

import resource.Resource;

public class DecodedResourceWrapper implements Resource<DecodedResource> {
  public final DecodedResource decoded;

  public DecodedResourceWrapper(DecodedResource decoded) {
    this.decoded = decoded;
  }

  @Override
  public DecodedResource get() {
    return decoded;
  }

  @Override
  public int getSize() {
    // Relies on DecodedResource allowing exactly one non-null field, so the gif branch only runs
    // when the gif resource is present.
    return decoded.bitmapResource != null ? decoded.bitmapResource.getSize()
        : decoded.gifResource.getSize();
  }

  @Override
  public void recycle() {
    if (decoded.bitmapResource != null) {
      decoded.bitmapResource.recycle();
    }
    if (decoded.gifResource != null) {
      decoded.gifResource.recycle();
    }
  }
}
