// Stand-in for the ImagePicker library's image loader type (com.lzy.imagepicker.loader.ImageLoader).
// The stand-in picker shows no thumbnails, so it calls no loader method.
package com.lzy.imagepicker.loader;

public interface ImageLoader {
}
