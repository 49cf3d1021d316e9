// Stand-in for the ImagePicker library's gallery and camera screen (com.lzy.imagepicker.ui.ImageGridActivity).
// There is no gallery or camera here: it answers the image files of the folder named by the
// system property "imagepicker.dir" (sorted by name, up to the select limit, one in single mode)
// as ImageItems under ImagePicker.EXTRA_RESULT_ITEMS with RESULT_OK, and finishes. With no
// property or no image in the folder it finishes cancelled, without data, like a cancelled pick.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        int limit = picker.isMultiMode() ? picker.getSelectLimit() : 1;
        ArrayList<ImageItem> items = new ArrayList<>();
        String dir = System.getProperty("imagepicker.dir");
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (items.size() >= limit) {
                    break;
                }
                if (!file.isFile() || !file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp|gif)")) {
                    continue;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                ImageItem item = new ImageItem();
                item.path = file.getAbsolutePath();
                item.size = file.length();
                item.width = options.outWidth;
                item.height = options.outHeight;
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
