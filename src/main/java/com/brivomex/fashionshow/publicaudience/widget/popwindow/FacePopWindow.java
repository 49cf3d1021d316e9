package com.brivomex.fashionshow.publicaudience.widget.popwindow;

import android.widget.PopupWindow;

/**
 * 人脸拍照前的提示窗，交给图片选择器显示
 */
public class FacePopWindow extends PopupWindow {
}
