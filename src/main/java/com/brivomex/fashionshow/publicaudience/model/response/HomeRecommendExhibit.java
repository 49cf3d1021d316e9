/*
 * One exhibit row, the element type of ExhibitListResponse.pageList. It holds productId,
 * productName, pdtIntro and formatUrl for the product, actorId, actorName, atrLogo and imUserName
 * for its exhibitor, and a separate targetID. All fields are private and have getters only, so
 * nothing in this class changes them.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

/**
 * 展品
 */
public class HomeRecommendExhibit {

    private String targetID;
    private String productId;
    private String productName;
    private String pdtIntro;
    private String formatUrl;
    private String actorId;
    private String actorName;
    private String atrLogo;
    private String imUserName;

    public String getTargetID() {
        return targetID;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPdtIntro() {
        return pdtIntro;
    }

    public String getFormatUrl() {
        return formatUrl;
    }

    public String getActorId() {
        return actorId;
    }

    public String getActorName() {
        return actorName;
    }

    public String getAtrLogo() {
        return atrLogo;
    }

    public String getImUserName() {
        return imUserName;
    }
}
