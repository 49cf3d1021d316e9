package com.brivomex.fashionshow.publicaudience.utils;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * 图片选择器的图片加载器
 */
public class GlideImageLoader implements ImageLoader {
}
