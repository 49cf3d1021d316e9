/*
 * One exhibitor row of a list, holding actorId, atrName, atrLogo, atrBth, atrIntro and imUserName.
 * It has getters only, so this class never changes them once filled.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

/**
 * 展商
 */
public class ExhibitorListData {

    private String actorId;
    private String atrName;
    private String atrLogo;
    private String imUserName;
    private String atrBth;
    private String atrIntro;

    public String getActorId() {
        return actorId;
    }

    public String getAtrName() {
        return atrName;
    }

    public String getAtrLogo() {
        return atrLogo;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getAtrBth() {
        return atrBth;
    }

    public String getAtrIntro() {
        return atrIntro;
    }
}
