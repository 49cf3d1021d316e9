package com.brivomex.fashionshow.publicaudience.filter.entity;

import java.util.List;

/**
 * One label question with its first-level tags. The filter screen and the audience list
 * (AudienceListData) both read it.
 */
public class LabelBean {

    private String qusId;
    private String qusName;
    private List<LabelListResultBean> qusActorTagRes;

    public String getQusId() {
        return qusId;
    }

    public void setQusId(String qusId) {
        this.qusId = qusId;
    }

    public String getQusName() {
        return qusName;
    }

    public void setQusName(String qusName) {
        this.qusName = qusName;
    }

    public List<LabelListResultBean> getQusActorTagRes() {
        return qusActorTagRes;
    }

    public void setQusActorTagRes(List<LabelListResultBean> qusActorTagRes) {
        this.qusActorTagRes = qusActorTagRes;
    }
}
