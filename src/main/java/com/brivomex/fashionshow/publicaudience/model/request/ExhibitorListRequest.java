/*
 * Builds paged exhibitor or people list queries, all sent under API.EXHIBITOR_LIST_INCLUDE_FILTER.
 * Each static factory creates a fresh instance and sets page and showType. Some factories also set
 * a tag id, a name search term, or both; fields a factory skips stay null. queryActorType keeps
 * its MATCHING default because nothing in the class writes it. getTagId is the only accessor.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 出展商列表
 */

public class ExhibitorListRequest extends ExhIdRequest {

    /**
     * 出展商列表
     */
    public static final String EXHIBITOR_LIST = "ACTOR_LIST";

    /**
     * 出展商筛选
     */
    public static final String EXHIBITOR_FILTER = "ACTOR_FILTER";

    /**
     * ACTOR_DETAILS：出展商详情
     */
    public static final String EXHIBITOR_DETAILE = "ACTOR_DETAILS";

    /**
     * 全部人员
     */
    public static final String PERSON_PUBLISH = "PERSON_PUBLISH";

    /**
     * queryActorType is initialised from QUERY_TYPE_MATCHING, and the class has no setter for it.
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

    /**
     * ACTOR_LIST：出展商列表 / ACTOR_DETAILS：出展商详情
     */
    @Expose
    private String showType;

    /**
     * 筛选标签ID
     */
    @Expose
    private String tagId;

    /**
     * Boxed Integer, so a caller may pass null; Gson leaves null fields out of its output by
     * default.
     */
    @Expose
    private Integer page;

    public String getTagId() {
        return tagId;
    }

    /**
     * Unfiltered exhibitor list for one page; tagId and atrName stay null.
     */
    public static ExhibitorListRequest  createRequestList(Integer page){
        ExhibitorListRequest request = new ExhibitorListRequest();
        request.page = page;
        request.showType = EXHIBITOR_LIST;
        return request;
    }

    /**
     * Same as createRequestList plus a single tag id filter; atrName stays null.
     */
    public static ExhibitorListRequest  createRequestListByTags(Integer page,String tagId){
        ExhibitorListRequest request = new ExhibitorListRequest();
        request.page = page;
        request.showType = EXHIBITOR_LIST;
        request.tagId = tagId;
        return request;
    }

    /**
     * Combines both filters. For example (2, "t1", "silk") yields page 2, showType ACTOR_LIST,
     * tagId "t1" and atrName "silk".
     */
    public static ExhibitorListRequest  createRequestListByTagsAndAtrName(Integer page,String tagId,String atrName){
        ExhibitorListRequest request = new ExhibitorListRequest();
        request.page = page;
        request.showType = EXHIBITOR_LIST;
        request.tagId = tagId;
        request.atrName = atrName;
        return request;
    }

    public static ExhibitorListRequest  createRequestListByAtrName(Integer page,String atrName){
        ExhibitorListRequest request = new ExhibitorListRequest();
        request.page = page;
        request.showType = EXHIBITOR_LIST;
        request.atrName = atrName;
        return request;
    }

    /**
     * Sets showType to PERSON_PUBLISH instead of ACTOR_LIST, and sets no tag or name filter.
     */
    public static ExhibitorListRequest  createRequestListByPublish(Integer page){
        ExhibitorListRequest request = new ExhibitorListRequest();
        request.page = page;
        request.showType = PERSON_PUBLISH;
        return request;
    }

    /**
     * Every factory variant shares this one command; only the body fields distinguish the queries.
     */
    @Override
    public String getCmd() {
        return API.EXHIBITOR_LIST_INCLUDE_FILTER;
    }
}
