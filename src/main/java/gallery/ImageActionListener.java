/*
 * Callbacks a gallery screen reports to: preview position changes, camera shots, and images being
 * selected or unselected, including single selection.
 */
package gallery;

import java.io.File;
import java.io.Serializable;

public interface ImageActionListener extends Serializable {
	void onPreviewChanged(int current, int last, boolean fromUser);
	void onCameraShot(File imageFile);
	void onImageSelected(String path);
	void onImageUnselected(String path);
	void onSingleImageSelected(String path);
}
