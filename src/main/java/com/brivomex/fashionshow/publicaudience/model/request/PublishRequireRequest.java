package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 发布需求: without actorIds it asks for the exhibitors matching the tags, with actorIds it sends
 * the requirement to them.
 */
public class PublishRequireRequest extends ExhIdRequest {

    /**
     * 标签id，逗号分隔
     */
    @Expose
    private String tagIds;

    /**
     * 接收需求的展商id，逗号分隔
     */
    @Expose
    private String actorIds;

    public PublishRequireRequest(String tagIds, String actorIds) {
        this.tagIds = tagIds;
        this.actorIds = actorIds;
    }

    @Override
    public String getCmd() {
        return actorIds == null ? API.PUBLISH_ACTOR_LIST : API.PUBLISH_REQUIRE;
    }
}
