package com.brivomex.fashionshow.publicaudience.config.model;

import com.brivomex.fashionshow.publicaudience.entity.MainIndexFunc;

/**
 * A function of the mine tab: the same entry as the home buttons.
 */
public class MineFunctionModel extends MainIndexFunc {
}
