/*
 * Pairs the profile screen's view and presenter interfaces. The view receives the results of
 * saving, image upload, business-card analysis and region lookup. Region callbacks carry the
 * SelectLineEditText and key that started the lookup, so each answer lands on the right line. The
 * presenter takes the save body as a JSON string, and takes a parent id for region lists, which is
 * null for the top level.
 */
package com.brivomex.fashionshow.publicaudience.mine.info;

import com.brivomex.fashionshow.baselib.base.BasePresenter;
import com.brivomex.fashionshow.baselib.base.BaseView;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.model.ImageUploadEntity;
import com.brivomex.fashionshow.publicaudience.model.response.LocationData;
import com.brivomex.fashionshow.publicaudience.widget.info.SelectLineEditText;

import java.io.File;
import java.util.List;

/**
 * 个人资料
 */
public class MyInfoContract {

    public interface InfoView extends BaseView<Presenter> {

        void onMotifySuccess(UserInfo userInfo);

        void onMotifyFailed(String msg);

        void uploadImageFileSuccess(ImageUploadEntity entity);

        void uploadImageFileFailed();

        void cardAnalyzeSuccess(UserInfo userInfo);

        void cardAnalyzeError(String message);

        void onLocationSuccess(SelectLineEditText view, String location, List<LocationData> list);

        void onLocationFailed(SelectLineEditText view, String location);
    }

    public interface Presenter extends BasePresenter {

        void onMotifyData(String body);

        void uploadImageFile(File file);

        void uploadPhotoFile(File file);

        void loadLocation(SelectLineEditText view, String location, String parentId);
    }
}
