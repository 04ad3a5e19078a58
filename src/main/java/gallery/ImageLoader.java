/*
 * Strategy for showing the image at a given path in an ImageView; serializable.
 */
package gallery;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader  extends Serializable{
	void displayImage(Context context, String path, ImageView imageView);
}
