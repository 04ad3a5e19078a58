/*
 * Stands in for the photo picker library's entry point: execute() keeps the image loader the
 * picker shows its thumbnails with; openImagePicker() starts the stand-in picker screen
 * (pickerconfig.PickerActivity) for a result; the picked path comes back in the "result"
 * ArrayList extra.
 */
package picker;

import android.app.Activity;
import android.content.Intent;

import gallery.ImageLoader;
import pickerconfig.ImagePicker;
import pickerconfig.PickerActivity;

public class TaskRunner {

    private static final TaskRunner instance = new TaskRunner();

    private ImageLoader loader;

    public static TaskRunner getInstance() {
        return instance;
    }

    public void execute(ImageLoader loader) {
        this.loader = loader;
    }

    public ImageLoader getLoader() {
        return loader;
    }

    public void openImagePicker(Activity activity, ImagePicker config, int requestCode) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra(PickerActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }
}
