/*
 * Binds each filter question (a LabelBean) to a row. The row has a tag flow of first-level labels
 * and, in the two-level style, a second tag flow of the picked label's children. It then turns the
 * user's picks into tag-id output. Picks live in maps taken from the SelectLabelBean stored in
 * FilterActivity.sSelectDatas under the filter type, so they survive rebinding and stay reachable
 * through that bean. convert restores a row's picks from those maps and then installs listeners
 * that write later picks back. getSelectLabels and getActorSelectLabels resolve the stored
 * positions and indexes against getDatas(), so they assume the same data the picks were made on.
 */
package com.brivomex.fashionshow.publicaudience.filter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brivomex.fashionshow.baselib.utils.ListUtils;
import com.brivomex.fashionshow.baselib.utils.LogUtils;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.filter.entity.LabelBean;
import com.brivomex.fashionshow.publicaudience.filter.entity.LabelListResultBean;
import com.brivomex.fashionshow.publicaudience.filter.entity.SelectLabelBean;
import com.brivomex.fashionshow.publicaudience.filter.view.FilterActivity;
import com.brivomex.fashionshow.publicaudience.model.response.FilterExhibitorData;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One row per question; every selection map is keyed by the row's adapter position, so a row's
 * saved picks follow its index in getDatas(), not the question object.
 */
public class FilterAdapter extends CommonAdapter<LabelBean> {

    private Context context;
    private SelectLabelBean mBean;
    private String mFilterType;
    /**
     * Value is an index into that row's getQusActorTagRes(); the first-level select listener keeps
     * one entry per row, the last index it iterates.
     */
    private HashMap<Integer, Integer> mFirstLVSelectLabels; // 第一层有二级标签的选中的标签，只有一个
    /**
     * Row position to (first-level index to set of picked child indexes); the child listener
     * clears the inner map before refilling it, so it holds at most the current first-level index,
     * and an emptied inner map stays behind after all children are deselected.
     */
    private Map<Integer, Map<Integer, Set<Integer>>> mSecondLVSelectLabels; // 第二层选中的标签
    /**
     * A row with no pick has no key here, because the listener removes the old entry before
     * storing a new one.
     */
    private Map<Integer, Integer> mOnlyOneSelectLabels; // showStyle == 1 只有单选
    /**
     * Stored as tag ids rather than indexes; convert maps them back to positions in the merged
     * child list each time the row is bound.
     */
    private Map<Integer, Set<String>> mOnlyTwoSelectLabels; // showStyle == 2 选中的标签id

    /**
     * Compared as a string; any value other than "0" or "1" takes the merged-children path in
     * every method.
     */
    private String mShowStyle; // 显示风格样式  0 一级、二级标签筛选， 1 一级标签无二级，只能选中一条， 2 一级标签无二级，能选多条
    /**
     * Row position to the merged child list the row was last bound with; the style-2 listener
     * needs it to turn indexes into ids, so a pick is only recorded for a row bound since the last
     * reset.
     */
    private Map<Integer, List<LabelListResultBean>> mOnlyTwoAllLabels;

    @SuppressLint("UseSparseArrays")
    public FilterAdapter(Context context, List<LabelBean> datas, String mShowStyle, String whereFrom) {
        super(context, R.layout.main_list_item_filter, datas);
        this.context = context;
        this.mShowStyle = mShowStyle;
        // whereFrom must already have an entry in FilterActivity.sSelectDatas; a missing one
        // leaves mBean null and the field reads below throw NullPointerException.
        this.mBean = FilterActivity.sSelectDatas.get(whereFrom);
        mFilterType = whereFrom;

        // The adapter keeps references to the bean's own maps, so picks made here stay in the bean
        // and are restored by the next adapter built for the same filter type.
        mFirstLVSelectLabels = mBean.mFirstLVSelectLabels;
        mSecondLVSelectLabels = mBean.mSecondLVSelectLabels;
        mOnlyOneSelectLabels = mBean.mOnlyOneSelectLabels;
        mOnlyTwoSelectLabels = mBean.mOnlyTwoSelectLabels;

        mOnlyTwoAllLabels = new HashMap<>(); // 临时集合，和 mOnlyTwoSelectLabels 对应 在convert过程中填写

    }

    /**
     * Empties the picks of every row in the shared maps, and so in the stored bean, then rebinds
     * all rows so no tag shows as selected and every child row is hidden.
     */
    public void resetLabelStatus(){
        mFirstLVSelectLabels.clear();
        mSecondLVSelectLabels.clear();
        mOnlyTwoSelectLabels.clear();
        mOnlyOneSelectLabels.clear();
        mOnlyTwoAllLabels.clear(); // 临时集合，和 mOnlyTwoSelectLabels 对应 在convert过程中填写
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, LabelBean data, int position) {
        TagFlowLayout labelLvOne = holder.getView(R.id.tfl_item_filter_label_level_one);
        TagFlowLayout labelLvTwo = holder.getView(R.id.tfl_item_filter_label_level_two);
        AutoLinearLayout labelLvTwoRoot = holder.getView(R.id.ll_item_filter_level_two_root);
        holder.setText(R.id.tv_item_filter_name, data.getQusName());

        List<LabelListResultBean> levelOneDatas = data.getQusActorTagRes();
        if (TextUtils.equals(mShowStyle, "0")) {
            // 显示2级筛选
            FilterLabelAdapter levelTwoAdapter = new FilterLabelAdapter(context, levelOneDatas);
            labelLvOne.setAdapter(levelTwoAdapter);
            // Both records present: reselect the first-level tag and rebuild its child row with
            // the saved child indexes; the inner map is read by the current first-level index, so
            // a missing key gives a null set and no child is reselected.
            if (mFirstLVSelectLabels.containsKey(position) && mSecondLVSelectLabels.containsKey(position)) {
                Integer selectLevelOneIndex = mFirstLVSelectLabels.get(position);
                levelTwoAdapter.setSelectedList(new int[]{selectLevelOneIndex});
                LabelListResultBean selectLevelOneData = levelOneDatas.get(selectLevelOneIndex);
                Set<Integer> selectLevelTwoIndexSets = mSecondLVSelectLabels.get(position).get(selectLevelOneIndex);
                createLvTwoLabel(position, selectLevelOneData, labelLvTwoRoot, labelLvTwo, selectLevelTwoIndexSets);
                labelLvTwoRoot.setVisibility(View.VISIBLE);
            } else if (mFirstLVSelectLabels.containsKey(position)) {
                if (!isFilterByProduct()) {
                    Integer selectLevelOneIndex = mFirstLVSelectLabels.get(position);
                    levelTwoAdapter.setSelectedList(new int[]{selectLevelOneIndex});
                    LabelListResultBean selectLevelOneData = levelOneDatas.get(selectLevelOneIndex);
                    createLvTwoLabel(position, selectLevelOneData, labelLvTwoRoot, labelLvTwo, new HashSet<Integer>());
                } else {
                    // 产品类型的筛选，不显示二级标签
                    labelLvTwoRoot.setVisibility(View.GONE);
                }
            } else {
                labelLvTwoRoot.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(mShowStyle, "1")) {
            // 只有一级筛选，单选
            labelLvTwoRoot.setVisibility(View.GONE);
            FilterLabelAdapter levelTwoAdapter = new FilterLabelAdapter(context, levelOneDatas);
            labelLvOne.setAdapter(levelTwoAdapter);
            // Single-pick style has no child row; it only re-highlights the stored index, if any.
            if (mOnlyOneSelectLabels.containsKey(position)) {
                levelTwoAdapter.setSelectedList(new int[]{mOnlyOneSelectLabels.get(position)});
            }
        } else {
            // 只有一级筛选，可单选可多选
            labelLvTwoRoot.setVisibility(View.GONE);
            // Children of every first-level tag are flattened in first-level order; for example,
            // tags with children [a,b] and [c] give [a,b,c], and tags without children add
            // nothing.
            List<LabelListResultBean> adapterData = new ArrayList<>();
            // 将所有二级标签合并显示
            for (LabelListResultBean labelLevelOne : levelOneDatas) {
                if (!ListUtils.isEmpty(labelLevelOne.getChildTagItem())) {
                    adapterData.addAll(labelLevelOne.getChildTagItem());
                }
            }
            if (mOnlyTwoAllLabels.containsKey(position)) {
                mOnlyTwoAllLabels.remove(position);
            }
            // Rebuilt on every bind so the select listener converts indexes against the list
            // currently shown.
            mOnlyTwoAllLabels.put(position, adapterData);
            FilterLabelAdapter onlyTwoAdapter = new FilterLabelAdapter(context, adapterData);
            labelLvOne.setAdapter(onlyTwoAdapter);
            // Saved ids are matched against the merged list by position: with [a,b,c] and saved
            // {c}, index 2 is highlighted; ids not present in the list are simply not highlighted.
            if (mOnlyTwoSelectLabels.containsKey(position)) {
                Set<String> selectLabels = mOnlyTwoSelectLabels.get(position);
                if (selectLabels != null && !selectLabels.isEmpty()) {
                    Set<Integer> selectLabelIndex = new HashSet<>();
                    for (int i = 0, size = adapterData.size(); i < size; i++) {
                        LabelListResultBean bean = adapterData.get(i);
                        if (selectLabels.contains(bean.getTagId())) {
                            selectLabelIndex.add(i);
                        }
                    }
                    onlyTwoAdapter.setSelectedList(selectLabelIndex);
                }
            }
        }

        // Listeners are installed on each bind because they capture this row's position and views,
        // and recycled views would otherwise write into another row's entry.
        if (TextUtils.equals("0", mShowStyle)) {
            bothShowStyle(data, position, labelLvOne, labelLvTwo, labelLvTwoRoot);
        } else if (TextUtils.equals("1", mShowStyle)) {
            onlyOneShowStyle(position, labelLvOne);
        } else {
            onlyTwoShownStyle(position, labelLvOne);
        }
    }

    /**
     * Records one row's picks from the merged child list as tag ids, replacing whatever the row
     * held before.
     */
    private void onlyTwoShownStyle(final int position, TagFlowLayout labelLvOne) {
        // Product filters may pick one tag; other filters get -1, which TagFlowLayout treats as no
        // limit.
        if (isFilterByProduct()) {
            labelLvOne.setMaxSelectCount(1);
        } else {
            labelLvOne.setMaxSelectCount(-1);
        }
        labelLvOne.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The entry is replaced, not merged: with merged list [a,b,c] and indexes {0,2} it
                // becomes {a,c}; an empty index set stores an empty set, and a row with no merged
                // list just loses its entry.
                if (mOnlyTwoSelectLabels.containsKey(position)) {
                    mOnlyTwoSelectLabels.remove(position);
                }
                if (mOnlyTwoAllLabels.containsKey(position)) {
                    List<LabelListResultBean> bean = mOnlyTwoAllLabels.get(position);
                    Set<String> constructSet = new HashSet<>();
                    for (Integer i : selectPosSet) {
                        constructSet.add(bean.get(i).getTagId());
                    }
                    mOnlyTwoSelectLabels.put(position, constructSet);
                }

            }
        });
    }

    private void onlyOneShowStyle(final int position, TagFlowLayout labelLvOne) {
        labelLvOne.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> set) {
                // The old pick is dropped first so that deselecting leaves no key; if the set ever
                // holds several indexes, the last one iterated is kept.
                if (mOnlyOneSelectLabels.containsKey(position)) {
                    mOnlyOneSelectLabels.remove(position);
                }
                if (set == null || set.isEmpty()) {
                    return;
                }
                for (Integer i : set) {
                    mOnlyOneSelectLabels.put(position, i);
                }
            }
        });
    }

    /**
     * Wires the first-level row of the two-level style: selection changes rewrite this row's
     * records, and a click rebuilds the child row for the clicked tag.
     */
    private void bothShowStyle(final LabelBean data, final int position, TagFlowLayout labelLvOne, final TagFlowLayout labelLvTwo, final AutoLinearLayout labelLvTwoRoot) {
        labelLvOne.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> set) {
                // Any change of the first-level pick also discards this row's child picks, because
                // child indexes only mean something under the first-level tag they were made for;
                // an empty set leaves the row with no records.
                if (mFirstLVSelectLabels.containsKey(position)) {
                    mFirstLVSelectLabels.remove(position);
                }
                if (mSecondLVSelectLabels.containsKey(position)) {
                    mSecondLVSelectLabels.remove(position);
                }
                if (set == null || set.isEmpty()) {
                    return;
                }
                for (Integer i : set) {
                    mFirstLVSelectLabels.put(position, i);
                }
            }
        });

        labelLvOne.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int pos, FlowLayout parent) {
                // Reads the record kept by the select listener: with no first-level pick the child
                // row is hidden, otherwise it is rebuilt for the clicked tag with no history, so
                // no child shows as selected.
                if (!mFirstLVSelectLabels.containsKey(position)) {
                    labelLvTwoRoot.setVisibility(View.GONE);
                    return false;
                }
                LabelListResultBean item = data.getQusActorTagRes().get(pos);
                createLvTwoLabel(position, item, labelLvTwoRoot, labelLvTwo, null);
                return false;
            }
        });
    }

    /**
     * Fills the second tag flow with item's children and shows it, or hides it when item has none;
     * selectFromHistory restores earlier child indexes, and null or empty restores nothing.
     */
    private void createLvTwoLabel(final int position, LabelListResultBean item, AutoLinearLayout labelLvTwoRoot, final TagFlowLayout labelLvTwo, Set<Integer> selectFromHistory) {
        if (selectFromHistory != null) {
            LogUtils.d("liu", "position: " + position + " select " + selectFromHistory.toString());
        }
        // Product filters may pick one child, other filters any number.
        if (isFilterByProduct()) {
            labelLvTwo.setMaxSelectCount(1);
        } else {
            labelLvTwo.setMaxSelectCount(-1);
        }
        List<LabelListResultBean> labelLevelTwos = item.getChildTagItem();
        if (labelLevelTwos != null && !labelLevelTwos.isEmpty()) {
            labelLvTwoRoot.setVisibility(View.VISIBLE);

            if (labelLevelTwos.isEmpty()) {
                labelLvTwoRoot.setVisibility(View.GONE);
                return;
            } else {
                labelLvTwoRoot.setVisibility(View.VISIBLE);
            }
            FilterLabelLevelTwoAdapter levelTwoAdapter = new FilterLabelLevelTwoAdapter(mContext, labelLevelTwos);
            labelLvTwo.setAdapter(levelTwoAdapter);
            if (!ListUtils.isEmpty(selectFromHistory)) {
                // Product filters apply one saved index only, the first non-null one in the set's
                // iteration order, to match the single-pick limit set above.
                if (isFilterByProduct()) {
                    // 产品筛选只保留第一个非空的选中项
                    Set<Integer> selectSingle = new HashSet<>();
                    for (Integer index : selectFromHistory) {
                        if (index != null) {
                            selectSingle.add(index);
                            break;
                        }
                    }
                    if (!selectSingle.isEmpty()) {
                        levelTwoAdapter.setSelectedList(selectSingle);
                    }
                } else {
                    levelTwoAdapter.setSelectedList(selectFromHistory);
                }
            }
            // Child picks are filed under the row's recorded first-level index, not under item, so
            // a first-level record must exist before children are picked, or the pick is only
            // logged.
            labelLvTwo.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> set) {
                    LogUtils.d("filter type: " + isFilterByProduct());
                    if (!mFirstLVSelectLabels.containsKey(position)) {
                        LogUtils.e(new IllegalArgumentException("没有记录，选中的一级标签"));
                        return;
                    }
                    final int selectedLvOneIndex = mFirstLVSelectLabels.get(position);
                    Map<Integer, Set<Integer>> select;
                    // Clearing keeps picks from another first-level tag out. For example,
                    // first-level index 2 with child indexes {0,1} gives {2:{0,1}}. An empty set
                    // leaves an existing map empty and in place, and adds nothing for a row
                    // without one.
                    if (mSecondLVSelectLabels.containsKey(position)) {
                        select = mSecondLVSelectLabels.get(position);
                        select.clear();
                    } else {
                        select = new HashMap<>();
                    }
                    if (!set.isEmpty()) {
                        select.put(selectedLvOneIndex, set);
                        mSecondLVSelectLabels.put(position, select);
                    }
                }
            });
        } else {
            labelLvTwoRoot.setVisibility(View.GONE);
        }

    }

    /**
     * True for the two filter types treated as product filters: they allow one child pick and skip
     * the child row on restore. In getSelectLabels only their rows with child records count.
     */
    private boolean isFilterByProduct() {
        return TextUtils.equals(mFilterType, "PRODUCT_LIST") ||
                TextUtils.equals(mFilterType, "SEARCH_EXHIBIT");
    }

    /**
     * Returns the picked tag ids joined by commas, with no trailing comma, or "" when nothing
     * applies; indexes in the maps are resolved against getDatas() at call time.
     */
    public String getSelectLabels() {
        List<LabelBean> firstAdapterData = getDatas();
        if (firstAdapterData == null || firstAdapterData.isEmpty()) {
            return "";
        }

        if (TextUtils.equals("0", mShowStyle)) {
            StringBuilder selectIds = new StringBuilder();
            // 第一层选中的标签\第二层选中的标签
            if (mSecondLVSelectLabels != null && !mSecondLVSelectLabels.isEmpty()) {
                // Rows with just a first-level pick are read here too (all children of the pick),
                // as in getActorSelectLabels; product filters read only second-level records.
                Set<Integer> secondLabels = isFilterByProduct() ? mSecondLVSelectLabels.keySet() : mFirstLVSelectLabels.keySet();
                LogUtils.d("mSecondLVSelectLabels: " + mSecondLVSelectLabels.toString());
                LogUtils.d("mFirstLVSelectLabels: " + mFirstLVSelectLabels.toString());
                // Worked case: row 0 picked first-level index 2, whose children are [a,b,c], and
                // holds {2:{0,2}}, giving "a,c"; a non-product row 1 with first-level pick 1 and
                // no child record adds every child of that tag.
                for (Integer integer : secondLabels) {
                    // select is null for a non-product row that has only a first-level pick, which
                    // then takes the all-children branch below.
                    Map<Integer, Set<Integer>> select = mSecondLVSelectLabels.get(integer);
                    List<LabelListResultBean> firstLabels = firstAdapterData.get(integer).getQusActorTagRes();

                    Set<Integer> selectedSecondLabelIndexes = select == null ? null : select.keySet();
                    if (ListUtils.isEmpty(selectedSecondLabelIndexes)) { // 尽管有二级标签，但是没选择任何二级标签,选中所有的二级标签
                        // Reached for a row without a second-level record, or after every
                        // second-level tag was deselected; the first-level pick still holds.
                        LabelListResultBean firstLevel = firstLabels.get(mFirstLVSelectLabels.get(integer));
                        if (firstLevel == null) {
                            continue;
                        }
                        List<LabelListResultBean> secondLabelItems = firstLevel.getChildTagItem(); // 二级标签
                        if (!ListUtils.isEmpty(secondLabelItems)) {
                            for (LabelListResultBean selectLabel : secondLabelItems) {
                                selectIds.append(selectLabel.getTagId()).append(',');
                            }
                        }
                        continue;
                    }

                    // Normally a single key, the current first-level index; an empty set under it
                    // means every child of that tag is taken.
                    for (Integer secondLabelIndex : selectedSecondLabelIndexes) {
                        LabelListResultBean firstLabel = firstLabels.get(secondLabelIndex); //一级标签
                        List<LabelListResultBean> secondLabelItems = firstLabel.getChildTagItem(); // 二级标签

                        Set<Integer> selects = select.get(secondLabelIndex);
                        if (ListUtils.isEmpty(selects)) { // 一级有标签，二级没有标签，则二级全部显示
                            for (LabelListResultBean selectLabel : secondLabelItems) {
                                selectIds.append(selectLabel.getTagId()).append(',');
                            }
                        } else {
                            for (Integer selectIndex : selects) {
                                LabelListResultBean selectLabel = secondLabelItems.get(selectIndex);
                                selectIds.append(selectLabel.getTagId()).append(',');
                            }
                        }
                    }
                }
                return convertData(selectIds);
            } else {
                // 有标签，但未选中任何标签
                if (isFilterByProduct()) {
                    return "";
                } else {
                    if (mFirstLVSelectLabels != null && !mFirstLVSelectLabels.isEmpty()) {
                        Set<Integer> firstLabels = mFirstLVSelectLabels.keySet();
                        for (Integer integer : firstLabels) {
                            // 获取一级目录下的所有控件的标签
                            LabelBean firstLabel = firstAdapterData.get(integer);
                            if (firstLabel == null) {
                                continue;
                            }
                            Integer select = mFirstLVSelectLabels.get(integer);
                            LabelListResultBean firstSelectLabel = firstLabel.getQusActorTagRes().get(select);
                            if (firstSelectLabel == null) {
                                continue;
                            }
                            List<LabelListResultBean> secondLabels = firstSelectLabel.getChildTagItem(); // 二级标签
                            if (!ListUtils.isEmpty(secondLabels)) {
                                for (LabelListResultBean secondLabel : secondLabels) { // 选中全部二级标签
                                    selectIds.append(secondLabel.getTagId()).append(',');
                                }
                            }
                        }
                        return convertData(selectIds);
                    }
                }
            }
        } else if (TextUtils.equals("1", mShowStyle)) {
            // A picked tag without children contributes its own id; one with children contributes
            // its children's non-empty ids instead of its own.
            Set<Integer> questionsIndex = mOnlyOneSelectLabels.keySet();
            StringBuilder selectString = new StringBuilder();
            for (Integer labelIndex : questionsIndex) {
                LabelBean labelBean = firstAdapterData.get(labelIndex);
                int value = mOnlyOneSelectLabels.get(labelIndex);
                LabelListResultBean itemResultBean = labelBean.getQusActorTagRes().get(value);
                List<LabelListResultBean> cloudOfLabelService = itemResultBean.getChildTagItem();
                if (cloudOfLabelService == null || cloudOfLabelService.isEmpty()) {
                    selectString.append(itemResultBean.getTagId()).append(',');
                    continue;
                }
                for (LabelListResultBean lastItem : cloudOfLabelService) {
                    if (lastItem == null || TextUtils.isEmpty(lastItem.getTagId())) {
                        continue;
                    }
                    selectString.append(lastItem.getTagId()).append(',');
                }
            }
            // 未收集到任何标签时，使用选中的一级标签id
            if (TextUtils.isEmpty(selectString)) {
                // Reached when each pick had children but none gave a usable id, or when there are
                // no picks, in which case nothing is added.
                for (Integer labelIndex : questionsIndex) {
                    LabelBean labelBean = firstAdapterData.get(labelIndex);
                    int value = mOnlyOneSelectLabels.get(labelIndex);
                    selectString.append(labelBean.getQusActorTagRes().get(value).getTagId()).append(',');
                }
            }

            return convertData(selectString);
        } else {
            // Ids come straight from the stored sets; empty ids are skipped, and an id picked in
            // two rows appears twice.
            Set<Integer> questionsIndex = mOnlyTwoSelectLabels.keySet();
            StringBuilder selects = new StringBuilder();
            for (Integer questionIndex : questionsIndex) {
                Set<String> labelIds = mOnlyTwoSelectLabels.get(questionIndex);
                for (String id : labelIds) { // 每一个问题都有多个labelId
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    selects.append(id).append(',');
                }
            }
            return convertData(selects);
        }
        return "";
    }

    /**
     * Builds one FilterExhibitorData per answered question, holding the question id and the picked
     * tag ids, using the same index rules as getSelectLabels; it returns an empty list for empty
     * data.
     */
    public ArrayList<FilterExhibitorData> getActorSelectLabels() {
        ArrayList<FilterExhibitorData> result = new ArrayList<>();
        List<LabelBean> firstAdapterData = getDatas();
        if (firstAdapterData == null || firstAdapterData.isEmpty()) {
            return result;
        }

        if (TextUtils.equals("0", mShowStyle)) {
            StringBuilder selectIds = new StringBuilder();
            // 第一层选中的标签\第二层选中的标签
            if (mSecondLVSelectLabels != null && !mSecondLVSelectLabels.isEmpty()) {
                LogUtils.d("mSecondLVSelectLabels: " + mSecondLVSelectLabels.toString());
                LogUtils.d("mFirstLVSelectLabels: " + mFirstLVSelectLabels.toString());

                // This walks the first-level picks, so rows without a second-level record are
                // included too.
                Set<Integer> questionLabels = mFirstLVSelectLabels.keySet(); // 所有选中一级标签的问题
                // Rows are taken from the first-level picks, so a row present only in
                // mSecondLVSelectLabels is not visited.
                for (Integer integer : questionLabels) {
                    // 选中的二级标签
                    List<String> selectLabelIds = new ArrayList<>();
                    LabelBean questionLabel = firstAdapterData.get(integer);
                    // 问题未回答
                    if (!mSecondLVSelectLabels.containsKey(integer)) {
                        Integer questionSelectIndex = mFirstLVSelectLabels.get(integer);

                        if (ListUtils.isEmpty(questionLabel.getQusActorTagRes())) { // 没有一级标签
                            continue;
                        }
                        LabelListResultBean questionSelectLabel = questionLabel.getQusActorTagRes().get(questionSelectIndex);
                        List<LabelListResultBean> secondLabelItems = questionSelectLabel.getChildTagItem(); // 二级标签
                        if (!ListUtils.isEmpty(secondLabelItems)) {
                            for (LabelListResultBean selectLabel : secondLabelItems) {
                                selectLabelIds.add(selectLabel.getTagId());
                            }

                            FilterExhibitorData oneBean = new FilterExhibitorData();
                            oneBean.questionsId = questionLabel.getQusId();
                            oneBean.tagIds = selectLabelIds;
                            result.add(oneBean);
                        }

                        continue;
                    }
                    // 问题已回答
                    Map<Integer, Set<Integer>> secondLabelsSelectIndex = mSecondLVSelectLabels.get(integer);
                    List<LabelListResultBean> firstLabels = firstAdapterData.get(integer).getQusActorTagRes();

                    Set<Integer> selectedSecondLabelIndexes = secondLabelsSelectIndex.keySet();
                    // An emptied child record, left after every child was deselected, also means
                    // all children of the first-level pick.
                    if (ListUtils.isEmpty(selectedSecondLabelIndexes)) { // 尽管有二级标签，但是没选择任何二级标签,选中所有的二级标签
                        LabelListResultBean firstLevel = firstLabels.get(mFirstLVSelectLabels.get(integer));
                        if (firstLevel == null) {
                            continue;
                        }
                        List<LabelListResultBean> secondLabelItems = firstLevel.getChildTagItem(); // 二级标签
                        if (!ListUtils.isEmpty(secondLabelItems)) {
                            for (LabelListResultBean selectLabel : secondLabelItems) {
                                selectIds.append(selectLabel.getTagId()).append(',');
                                selectLabelIds.add(selectLabel.getTagId());
                            }

                            FilterExhibitorData oneBean = new FilterExhibitorData();
                            oneBean.questionsId = questionLabel.getQusId();
                            oneBean.tagIds = selectLabelIds;
                            result.add(oneBean);
                        }

                        continue;
                    }

                    // An entry is added for each first-level key of the inner map, normally just
                    // one, holding either all children or only the picked child indexes.
                    for (Integer questionsIndex : selectedSecondLabelIndexes) {
                        LabelListResultBean firstLabel = firstLabels.get(questionsIndex); // 一级标签
                        List<LabelListResultBean> secondLabels = firstLabel.getChildTagItem(); // 二级标签

                        Set<Integer> selects = secondLabelsSelectIndex.get(questionsIndex);
                        if (ListUtils.isEmpty(selects)) { // 一级有标签，二级没有标签，则二级全部显示
                            for (LabelListResultBean selectLabel : secondLabels) {
                                selectIds.append(selectLabel.getTagId()).append(',');
                                selectLabelIds.add(selectLabel.getTagId());
                            }
                        } else {
                            for (Integer selectIndex : selects) {
                                LabelListResultBean selectLabel = secondLabels.get(selectIndex);
                                selectIds.append(selectLabel.getTagId()).append(',');
                                selectLabelIds.add(selectLabel.getTagId());

                            }
                        }

                        FilterExhibitorData oneBean = new FilterExhibitorData();
                        oneBean.questionsId = questionLabel.getQusId();
                        oneBean.tagIds = selectLabelIds;
                        result.add(oneBean);
                    }
                }

                return result;
            } else {
                // 有标签，但未选中任何标签
                if (mFirstLVSelectLabels != null && !mFirstLVSelectLabels.isEmpty()) {
                    Set<Integer> firstLabels = mFirstLVSelectLabels.keySet();
                    for (Integer integer : firstLabels) {
                        List<String> selectLabelIds = new ArrayList<>();
                        // 获取一级目录下的所有控件的标签
                        LabelBean firstLabel = firstAdapterData.get(integer);
                        if (firstLabel == null) {
                            continue;
                        }
                        Integer select = mFirstLVSelectLabels.get(integer);
                        LabelListResultBean firstSelectLabel = firstLabel.getQusActorTagRes().get(select);
                        if (firstSelectLabel == null) {
                            continue;
                        }
                        List<LabelListResultBean> secondLabels = firstSelectLabel.getChildTagItem(); // 二级标签
                        if (!ListUtils.isEmpty(secondLabels)) {
                            for (LabelListResultBean secondLabel : secondLabels) { // 选中全部二级标签
                                selectIds.append(secondLabel.getTagId()).append(',');
                                selectLabelIds.add(secondLabel.getTagId());
                            }

                            FilterExhibitorData oneBean = new FilterExhibitorData();
                            oneBean.questionsId = firstLabel.getQusId();
                            oneBean.tagIds = selectLabelIds;
                            result.add(oneBean);
                        }
                    }
                    return result;
                }
            }
        } else if (TextUtils.equals("1", mShowStyle)) {
            // One entry per picked row, holding the pick's own id when it has no children or its
            // non-empty child ids otherwise; unlike getSelectLabels there is no fallback, so
            // tagIds can be empty.
            Set<Integer> questionsIndex = mOnlyOneSelectLabels.keySet();
            StringBuilder selectString = new StringBuilder();

            for (Integer labelIndex : questionsIndex) {
                LabelBean labelBean = firstAdapterData.get(labelIndex);
                List<String> selectLabelIds = new ArrayList<>();
                int value = mOnlyOneSelectLabels.get(labelIndex);
                LabelListResultBean itemResultBean = labelBean.getQusActorTagRes().get(value);
                List<LabelListResultBean> cloudOfLabelService = itemResultBean.getChildTagItem();
                if (cloudOfLabelService == null || cloudOfLabelService.isEmpty()) {
                    selectString.append(itemResultBean.getTagId()).append(',');
                    selectLabelIds.add(itemResultBean.getTagId());
                    FilterExhibitorData oneBean = new FilterExhibitorData();
                    oneBean.questionsId = labelBean.getQusId();
                    oneBean.tagIds = selectLabelIds;
                    result.add(oneBean);
                } else {
                    for (LabelListResultBean lastItem : cloudOfLabelService) {
                        if (lastItem == null || TextUtils.isEmpty(lastItem.getTagId())) {
                            continue;
                        }
                        selectString.append(lastItem.getTagId()).append(',');
                        selectLabelIds.add(lastItem.getTagId());
                    }

                    FilterExhibitorData oneBean = new FilterExhibitorData();
                    oneBean.questionsId = labelBean.getQusId();
                    oneBean.tagIds = selectLabelIds;
                    result.add(oneBean);
                }
            }
        } else {
            Set<Integer> questionsIndex = mOnlyTwoSelectLabels.keySet();
            StringBuilder selects = new StringBuilder();

            // An entry is added for every row key, even when its stored set is empty after
            // deselection, so tagIds can be an empty list.
            for (Integer questionIndex : questionsIndex) {
                LabelBean labelBean = firstAdapterData.get(questionIndex);
                Set<String> labelIds = mOnlyTwoSelectLabels.get(questionIndex);
                List<String> selectLabelIds = new ArrayList<>();

                for (String id : labelIds) { // 每一个问题都有多个labelId
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    selects.append(id).append(',');
                    selectLabelIds.add(id);
                }
                FilterExhibitorData oneBean = new FilterExhibitorData();
                oneBean.questionsId = labelBean.getQusId();
                oneBean.tagIds = selectLabelIds;
                result.add(oneBean);
            }
            return result;
        }
        return result;
    }

    /**
     * Drops the trailing comma that each loop leaves: "a,b," becomes "a,b"; an empty builder gives
     * "".
     */
    private String convertData(StringBuilder selectIds) {
        return TextUtils.isEmpty(selectIds) ? "" : selectIds.substring(0, selectIds.length() - 1);
    }

    /**
     * These getters hand out the live maps, so changes made through them alter both this adapter's
     * state and the bean stored for the filter type.
     */
    public HashMap<Integer, Integer> getFirstLVSelectLabels() {
        return mFirstLVSelectLabels;
    }

    public Map<Integer, Map<Integer, Set<Integer>>> getSecondLVSelectLabels() {
        return mSecondLVSelectLabels;
    }

    public Map<Integer, Integer> getOnlyOneSelectLabels() {
        return mOnlyOneSelectLabels;
    }

    public Map<Integer, Set<String>> getOnlyTwoSelectLabels() {
        return mOnlyTwoSelectLabels;
    }
}
