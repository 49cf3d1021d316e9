/*
 * Wraps a QR code payload as a type and an id, both exposed to Gson. Code can only create visitor
 * codes, through createVisitorQR. The is... checks classify a parsed instance by comparing type
 * with the two private constants.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

public class QRCreator {
    @Expose
    private String type;
    @Expose
    private String id;

    private QRCreator(String type, String id) {
        this.type = type;
        this.id = id;
    }

    /**
     * Only way to construct an instance in code, and it always uses the VISITOR type.
     */
    public static QRCreator createVisitorQR(String visitorId) {
        return new QRCreator(TYPE_VISITOR, visitorId);
    }

    /**
     * Returns the id alone, so the type is not encoded in the QR content built from it.
     */
    public String getQRJson() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    /**
     * 参展商类型
     */
    private static final String TYPE_EXHIBITOR = "ACTOR";

    /**
     * 观众二维码类型
     */
    private static final String TYPE_VISITOR = "VISITOR";

    /**
     * True for any non-empty type and id, including a type that matches neither constant.
     */
    public boolean isAddFriendQR() {
        return !TextUtils.isEmpty(type) && !TextUtils.isEmpty(id);
    }

    /**
     * Compared with the private constants, so a null or differently cased type gives false.
     */
    public boolean isAddVisitor() {
        return TextUtils.equals(TYPE_VISITOR, type);
    }

    public boolean isAddActor() {
        return TextUtils.equals(TYPE_EXHIBITOR, type);
    }
}
