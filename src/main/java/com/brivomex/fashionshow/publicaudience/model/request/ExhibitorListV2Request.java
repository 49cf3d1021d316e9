/*
 * Builds paged exhibitor or people list queries sent under API.EXHIBITOR_LIST_INCLUDE_FILTER,
 * filtering by a list of question and tag selections instead of a single tag id. Each static
 * factory creates a fresh instance and sets page and showType. Some factories also set
 * questionTags, atrName, or both; fields a factory skips stay null. queryActorType keeps its
 * MATCHING default because the class never writes it.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.brivomex.fashionshow.publicaudience.model.response.FilterExhibitorData;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 出展商列表（新接口）
 */

public class ExhibitorListV2Request extends ExhIdRequest {

    /**
     * 出展商列表
     */
    public static final String EXHIBITOR_LIST = "ACTOR_LIST";

    /**
     * 出展商筛选
     */
    public static final String EXHIBITOR_FILTER = "ACTOR_FILTER";

    /**
     * Declared for the details view, but no factory here assigns it to showType.
     */
    public static final String EXHIBITOR_DETAILE = "ACTOR_DETAILS";

    /**
     * 全部人员
     */
    public static final String PERSON_PUBLISH = "PERSON_PUBLISH";

    /**
     * queryActorType is initialised from QUERY_TYPE_MATCHING and has no setter.
     */
    private static final String QUERY_TYPE_MATCHING = "MATCHING";
    private static final String QUERY_TYPE_RANDOM = "RANDOM";


    /**
     * 展商或人员类型
     * <p>
     * RANDOM：随机
     * MATCHING：匹配
     */
    @Expose
    private String queryActorType = QUERY_TYPE_MATCHING;

    /**
     * 展商名称模糊搜索
     */
    @Expose
    private String atrName;

    @Expose
    private String showType;

    /**
     * Each element pairs one question id with its chosen tag ids. The caller's list is kept by
     * reference, so editing that list before serialisation changes this request.
     */
    @Expose
    private List<FilterExhibitorData> questionTags;

    /**
     * Boxed Integer, so null may be passed; Gson omits null fields by default.
     */
    @Expose
    private Integer page;

    /**
     * Unfiltered exhibitor list for one page; questionTags and atrName stay null.
     */
    public static ExhibitorListV2Request createRequestList(Integer page){
        ExhibitorListV2Request request = new ExhibitorListV2Request();
        request.page = page;
        request.showType = EXHIBITOR_LIST;
        return request;
    }

    /**
     * Filters by the given question and tag selections only; atrName stays null.
     */
    public static ExhibitorListV2Request createRequestListByTags(Integer page, List<FilterExhibitorData> questionTags){
        ExhibitorListV2Request request = new ExhibitorListV2Request();
        request.page = page;
        request.showType = EXHIBITOR_LIST;
        request.questionTags = questionTags;
        return request;
    }

    /**
     * For example (1, [q1 with tags a and b], "silk") yields page 1, showType ACTOR_LIST, that
     * one-element list and atrName "silk".
     */
    public static ExhibitorListV2Request createRequestListByTagsAndAtrName(Integer page, List<FilterExhibitorData> questionTags, String atrName){
        ExhibitorListV2Request request = new ExhibitorListV2Request();
        request.page = page;
        request.showType = EXHIBITOR_LIST;
        request.questionTags = questionTags;
        request.atrName = atrName;
        return request;
    }

    /**
     * Name search only; questionTags stays null.
     */
    public static ExhibitorListV2Request createRequestListByAtrName(Integer page, String atrName){
        ExhibitorListV2Request request = new ExhibitorListV2Request();
        request.page = page;
        request.showType = EXHIBITOR_LIST;
        request.atrName = atrName;
        return request;
    }

    /**
     * Sets showType to PERSON_PUBLISH and no filters.
     */
    public static ExhibitorListV2Request createRequestListByPublish(Integer page){
        ExhibitorListV2Request request = new ExhibitorListV2Request();
        request.page = page;
        request.showType = PERSON_PUBLISH;
        return request;
    }

    /**
     * Shares the command with ExhibitorListRequest; the two classes differ only in how tag filters
     * are written into the body.
     */
    @Override
    public String getCmd() {
        return API.EXHIBITOR_LIST_INCLUDE_FILTER;
    }
}
