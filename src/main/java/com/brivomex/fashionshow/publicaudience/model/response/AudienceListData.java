/*
 * Holds one audience member as a list row: name, rank, company, IM user name, avatar and a list of
 * LabelBean answers. Each LabelBean pairs a question name with its answer tags. The accessors
 * below turn the LabelBean list into display pairs of question name and tag names, either one
 * position at a time or all at once. The index-based helpers return null or "" when the position
 * is missing, so callers must handle those values.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

import android.text.TextUtils;
import android.util.Pair;

import com.brivomex.fashionshow.baselib.utils.ListUtils;
import com.brivomex.fashionshow.publicaudience.filter.entity.LabelBean;
import com.brivomex.fashionshow.publicaudience.filter.entity.LabelListResultBean;

import java.util.ArrayList;
import java.util.List;

public class AudienceListData {

    private String id;
    private String psjName;
    private String psjRank;
    private String psjComName;
    private String imUserName;
    private String tagId;
    private String headPortrait;
    /**
     * Each entry is one question. Its position (0, 1, 2) is what the first, second and third label
     * accessors read.
     */
    private List<LabelBean> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPsjComName() {
        return psjComName;
    }

    public void setPsjComName(String psjComName) {
        this.psjComName = psjComName;
    }

    public String getPsjName() {
        return psjName;
    }

    public void setPsjName(String psjName) {
        this.psjName = psjName;
    }

    public String getPsjRank() {
        return psjRank;
    }

    public void setPsjRank(String psjRank) {
        this.psjRank = psjRank;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId){
        this.tagId = tagId;
    }

    public List<LabelBean> getData() {
        return data;
    }

    public void setData(List<LabelBean> data) {
        this.data = data;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public Pair<String, List<String>> getFirstLabels() {
        return getLabels(0);
    }

    public Pair<String, List<String>> getSecondLabels() {
        return getLabels(1);
    }

    public Pair<String, List<String>> getThirdLabels() {
        return getLabels(2);
    }

    /**
     * Returns the pair for position i only if data has that index and the entry has at least one
     * tag. It does not move on to a later entry, so with data of size 2 and no tags at index 1,
     * getSecondLabels returns null.
     */
    private Pair<String, List<String>> getLabels(int i) {
        if (ListUtils.isEmpty(data)) {
            return null;
        }
        if (data.size() > i) {
            LabelBean label = data.get(i);
            // An entry with a null or empty tag list counts as missing for display purposes.
            if (!ListUtils.isEmpty(label.getQusActorTagRes())) {
                List<String> labels = new ArrayList<>();
                for (LabelListResultBean bean : label.getQusActorTagRes()) {
                    labels.add(bean.getTagName());
                }
                // The question name is not checked here, so the first element of the pair may be
                // null, unlike in getAllLabels.
                return new Pair<>(label.getQusName(), labels);
            }
        }
        return null;

    }

    /**
     * Returns null for a null or empty data list, but an empty list when every entry is skipped.
     * Callers therefore have to tell these two cases apart.
     */
    public List<Pair<String, List<String>>> getAllLabels() {
        if (ListUtils.isEmpty(data)) {
            return null;
        }
        List<Pair<String, List<String>>> labels = new ArrayList<>();
        for (LabelBean label : data) {
            // An entry is skipped if it has no tags or no question name, so the result may be
            // shorter than data.
            if (ListUtils.isEmpty(label.getQusActorTagRes()) || TextUtils.isEmpty(label.getQusName())) {
                continue;
            }
            List<String> tags = new ArrayList<>();
            for (LabelListResultBean bean : label.getQusActorTagRes()) {
                tags.add(bean.getTagName());
            }
            // A colon is appended to the question name for display. For example "Industry" with
            // tags A and B becomes ("Industry:", [A, B]).
            labels.add(new Pair<>(label.getQusName() + ":", tags));
        }
        return labels;
    }


    /**
     * 获取问题列表页面问题1
     */
    public String getLabelName1() {

        return getLabelName(0);
    }

    /**
     * 获取问题列表页面问题2
     */
    public String getLabelName2() {
        return getLabelName(1);
    }

    /**
     * 获取问题列表页面问题3
     */
    public String getLabelName3() {

        return getLabelName(2);
    }

    /**
     * Returns "" when data is empty or too short for index i. Otherwise it returns the entry's
     * question name as stored, which can itself be null.
     */
    private String getLabelName(int i) {
        if (ListUtils.isEmpty(data)) {
            return "";
        }
        if (data.size() > i) {
            LabelBean label = data.get(i);
            return label.getQusName();
        }
        return "";
    }
}
