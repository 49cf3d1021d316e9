// Stand-in for the ImagePicker library's picked image (com.lzy.imagepicker.bean.ImageItem).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
    public long size;
    public int width;
    public int height;
}
