/*
 * One tag node: its id, the parentTagId of the tag above it, a name, a leaf flag and childTagItem,
 * a list of the same type, so tags nest to any depth. childTagItem has no setter, and stays null
 * until something fills the field directly.
 */
package com.brivomex.fashionshow.publicaudience.filter.entity;

import java.util.List;

/**
 * One tag of a label question; childTagItem holds its second-level tags.
 */
public class LabelListResultBean {

    private String tagId;
    private String parentTagId;
    private String tagName;
    /**
     * A primitive, so an unset value reads as false.
     */
    private boolean leaf;
    private List<LabelListResultBean> childTagItem;

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public String getParentTagId() {
        return parentTagId;
    }

    public void setParentTagId(String parentTagId) {
        this.parentTagId = parentTagId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<LabelListResultBean> getChildTagItem() {
        return childTagItem;
    }
}
