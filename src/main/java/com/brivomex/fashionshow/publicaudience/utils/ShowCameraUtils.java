/*
 * Opens the ImagePicker image grid, with the camera button and different crop settings, and
 * prepares a picked picture for use by shrinking it when needed. Each launch method configures the
 * instance from ImagePicker.getInstance() and then starts ImageGridActivity for a result. The
 * caller's onActivityResult therefore gets the pick under CARD_REQUEST_CODE, or under the caller's
 * own code in the one overload that takes it. Settings a method doesn't set, such as output size
 * in showCamera, stay as the instance already holds them. getProgressPicture is used afterwards on
 * a picked ImageItem and returns a file through ICompressListener.
 */
package com.brivomex.fashionshow.publicaudience.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.brivomex.fashionshow.publicaudience.widget.popwindow.FacePopWindow;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ShowCameraUtils {

    /**
     * Request code used by every launch method except the showCustomCamera overload that takes its
     * own requestCode, so it is the value to match in onActivityResult.
     */
    public static final int CARD_REQUEST_CODE = 100;

    /**
     * 按屏幕宽度设置裁剪框
     */
    public static void showCamera(Activity activity, boolean isMulti, int selectLimit) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //图片加载器
        imagePicker.setMultiMode(isMulti);      //是否多选
        imagePicker.setShowCamera(true);       //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSelectLimit(selectLimit);     //选中数量限制
        // The focus box is the full screen width by half of it; for example, a 1080-pixel-wide
        // screen gives a 1080 x 540 box.
        imagePicker.setFocusHeight(widthPixels / 2);   //裁剪框高度
        imagePicker.setFocusWidth(widthPixels);        //裁剪框宽度

        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, CARD_REQUEST_CODE);
    }

    /**
     * 自定义尺寸输出
     */
    public static void showCustomCamera(Activity activity, boolean isMulti, int selectLimit, int outPutY, int outPutX, int requestCode) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //图片加载器
        imagePicker.setMultiMode(isMulti);      //是否多选
        imagePicker.setShowCamera(true);       //显示拍照按钮
        // Crop is forced on here, unlike the other overloads, where the caller chooses.
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSelectLimit(selectLimit);     //选中数量限制
        // Output size and focus box come from the same two arguments, so the on-screen crop frame
        // has the same size as the saved crop; note that outPutY comes before outPutX in the
        // parameter list.
        imagePicker.setOutPutX(outPutX);
        imagePicker.setOutPutY(outPutY);
        imagePicker.setFocusHeight(outPutY);   //裁剪框高度
        imagePicker.setFocusWidth(outPutX);        //裁剪框宽度

        Intent intent = new Intent(activity, ImageGridActivity.class);
        // This is the only launch method that reports under the caller's requestCode instead of
        // CARD_REQUEST_CODE.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 自定义裁剪、自定宽高
     */
    public static void showCustomCamera(Activity activity, boolean isMulti, boolean isCrop, int selectLimit, int focusHeight, int focusWidth) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //图片加载器
        imagePicker.setMultiMode(isMulti);      //是否多选
        imagePicker.setShowCamera(true);       //显示拍照按钮
        imagePicker.setCrop(isCrop);        //允许裁剪（单选才有效）
        imagePicker.setSelectLimit(selectLimit);     //选中数量限制
        imagePicker.setFocusHeight(focusHeight);   //裁剪框高度
        imagePicker.setFocusWidth(focusWidth);        //裁剪框宽度

        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, CARD_REQUEST_CODE);
    }

    public static void showCustomCameraOutPut(Activity activity, boolean isMulti, boolean isCrop, int selectLimit, int outPutY, int outPutX) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //图片加载器
        imagePicker.setMultiMode(isMulti);      //是否多选
        imagePicker.setShowCamera(true);       //显示拍照按钮
        imagePicker.setCrop(isCrop);        //允许裁剪（单选才有效）
        imagePicker.setSelectLimit(selectLimit);     //选中数量限制
        imagePicker.setOutPutX(outPutX);
        imagePicker.setOutPutY(outPutY);
        imagePicker.setFocusHeight(outPutY);   //裁剪框高度
        imagePicker.setFocusWidth(outPutX);        //裁剪框宽度
        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, CARD_REQUEST_CODE);
    }

    /**
     * 显示人脸裁剪
     *
     * @param activity
     * @param isMulti
     * @param isCrop
     * @param selectLimit
     * @param outPutY
     * @param outPutX
     */
    public static void showCameraByFaceOutPut(Activity activity, boolean isMulti, boolean isCrop, int selectLimit, int outPutY, int outPutX) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //裁剪宽高比 213：300，宽为屏幕宽度的4/5
        int widthPixels = dm.widthPixels * 4 / 5;
        // Example: a 1080-pixel-wide screen gives a width of 864 and a height of 864 * 300 / 213 =
        // 1216 after integer division.
        int heightPixels = widthPixels * 300 / 213;

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //图片加载器
        imagePicker.setMultiMode(isMulti);      //是否多选
        imagePicker.setShowCamera(true);       //显示拍照按钮
        imagePicker.setCrop(isCrop);        //允许裁剪（单选才有效）
        imagePicker.setSelectLimit(selectLimit);     //选中数量限制
        imagePicker.setOutPutX(widthPixels);
        imagePicker.setOutPutY(heightPixels);
        imagePicker.setFocusHeight(heightPixels);   //裁剪框高度
        imagePicker.setFocusWidth(widthPixels);        //裁剪框宽度
        // Enables the tip dialog with a FacePopWindow; no other method here calls
        // setShowTipDialog, so none of them switches it back off.
        imagePicker.setShowTipDialog(true);
        imagePicker.setTipDialog(new FacePopWindow());

        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, CARD_REQUEST_CODE);
    }

    /**
     * 判断照片是否需要压缩
     */
    public static void getProgressPicture(Context context, ImageItem imageItem, final ICompressListener listener) {
        // Without a listener there is nowhere to deliver the result, so nothing is measured or
        // compressed.
        if (listener == null) {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;
        File file = new File(imageItem.path);
        // The original is kept only if it is at most 100 KB (102400 bytes) and fits the screen in
        // both dimensions; for example, an 80 KB 720 x 1280 photo on a 1080 x 1920 screen comes
        // back as is, while a 150 KB photo of the same size is compressed.
        boolean noCompressNeeded = imageItem.size <= 100 * 1024 && imageItem.width <= widthPixels && imageItem.height <= heightPixels;
        if (noCompressNeeded) {
            // On this path the listener is called before getProgressPicture returns; the Luban
            // path below reports later, through its callback.
            listener.onCompressFinish(file);//原文件返回
            return;
        }
        //压缩
        Luban.with(context).load(file).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File compressedFile) {
                listener.onCompressFinish(compressedFile);
            }

            @Override
            public void onError(Throwable e) {
                // A failed compression reports null rather than the original file, so listeners
                // must handle a null File.
                listener.onCompressFinish(null);
            }
        }).launch();
    }

    /**
     * Single callback for getProgressPicture; it receives the original file, the compressed file,
     * or null when compression failed.
     */
    public interface ICompressListener {
        void onCompressFinish(File file);
    }
}
