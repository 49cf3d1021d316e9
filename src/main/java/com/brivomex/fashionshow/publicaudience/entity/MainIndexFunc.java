package com.brivomex.fashionshow.publicaudience.entity;

import com.brivomex.fashionshow.publicaudience.model.FuncEntity;

/**
 * A configured function entry (home buttons, mine functions): a FuncEntity with its id and icon.
 */
public class MainIndexFunc extends FuncEntity {

    private String id;
    private String iconUrl;

    public String getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
