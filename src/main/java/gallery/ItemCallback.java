/*
 * Callback for binding a GalleryItem at a position and for looking up its index.
 */
package gallery;

import media.GalleryItem;

public interface ItemCallback {
    public void bindItem(int position, GalleryItem item);
	public int indexOfItem(int position, GalleryItem item);
}
