package com.brivomex.fashionshow.publicaudience.filter.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The selection kept for one filter page key in FilterActivity.sSelectDatas (see FilterAdapter for
 * what each map holds).
 */
public class SelectLabelBean {
    public HashMap<Integer, Integer> mFirstLVSelectLabels = new HashMap<>();
    public Map<Integer, Map<Integer, Set<Integer>>> mSecondLVSelectLabels = new HashMap<>();
    public Map<Integer, Integer> mOnlyOneSelectLabels = new HashMap<>();
    public Map<Integer, Set<String>> mOnlyTwoSelectLabels = new HashMap<>();
}
