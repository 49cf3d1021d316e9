/*
 * Groups the image upload contract, whose presenter takes one local file to upload.
 */
package com.brivomex.fashionshow.publicaudience.common.presenter;

import com.brivomex.fashionshow.baselib.base.BasePresenter;

import java.io.File;

/**
 * 图片上传
 */
public class ImgUploadContract {

    public interface ImgUploadPresenter extends BasePresenter {

        void uploadImageFile(File file);
    }
}
