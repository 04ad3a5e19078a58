/*
 * Holds selected image paths in one static list shared across the whole process.
 */
package gallery;

import java.util.ArrayList;

public class SelectedImages {
	
	public static ArrayList<String> selectedImages = new ArrayList<String>();
	
}
