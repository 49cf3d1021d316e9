/*
 * One collected or visited item; which group of public fields applies depends on subjectType.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

/**
 * 收藏或足迹中的一项：展品（PRODUCT）或展商（ACTOR）
 */
public class MineSubjectData {

    public String subjectType;
    public String productId;
    public String productName;
    public String pdtIntro;
    public String formatUrl;
    public String actorId;
    public String actorName;
    public String atrLogo;
    public String atrBth;
    public String atrIntro;
    public String imUserName;

    /**
     * Only the exact string ACTOR counts, so a null or any other type is treated as not an
     * exhibitor.
     */
    public boolean isActor() {
        return "ACTOR".equals(subjectType);
    }
}
