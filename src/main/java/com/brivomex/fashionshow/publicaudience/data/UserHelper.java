/*
 * Compares registration review statuses and checks whether the stored visitor is still waiting for
 * review.
 */
package com.brivomex.fashionshow.publicaudience.data;

import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;

/**
 * The review status of the visitor's registration.
 */
public class UserHelper {

    public static final String STATUS_PENDING = "PENDING";
    public static final String STATUS_DISAPPROVE = "DISAPPROVE";
    public static final String STATUS_APPROVE = "APPROVE";

    public static boolean isUserStatusPending(String status) {
        // Calling equals on the constant makes a null status simply false.
        return STATUS_PENDING.equals(status);
    }

    public static boolean isUserStatusDisApprove(String status) {
        return STATUS_DISAPPROVE.equals(status);
    }

    public static boolean isUserStatusApprove(String status) {
        return STATUS_APPROVE.equals(status);
    }

    /**
     * True while the stored visitor's registration waits for review.
     */
    public static boolean isNeedQueryUserStatus() {
        // The query has no condition, so it reads the whole table. unique() returns null for an
        // empty table, which yields false, and throws if the table holds more than one visitor.
        UserInfo user = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
        return user != null && isUserStatusPending(user.getAuditStatus());
    }
}
