/*
 * Collects the string and int constants of the chat layer and extends EaseConstant so its
 * constants are reachable through this class too. The groups are app keys and client ids and keys
 * per build type, three build type codes, the names of special list items, account event reasons,
 * change and update action names, and the keys used for conference message attributes and extras.
 */
package com.brivomex.fashionshow.moblib;

import com.hyphenate.easeui.EaseConstant;

/**
 * Constant
 */
public class Constant extends EaseConstant {
    // appkey
    public static final String EASEMOB_APPKEY_RELEASE = "YOUR_APPKEY_RELEASE";
    /**
     * DEV and DEBUG hold the same value, so either name yields the same key.
     */
    public static final String EASEMOB_APPKEY_DEV = "YOUR_APPKEY_DEBUG";
    public static final String EASEMOB_APPKEY_DEBUG = "YOUR_APPKEY_DEBUG";

    public static final String CLIENT_ID_RELEASE = "YOUR_CLIENT_ID_RELEASE";
    public static final String CLIENT_KEY_RELEASE = "YOUR_CLIENT_KEY_RELEASE";
    public static final String CLIENT_ID_DEBUG = "YOUR_CLIENT_ID_DEBUG";
    public static final String CLIENT_KEY_DEBUG = "YOUR_CLIENT_KEY_DEBUG";
    /**
     * The local-debug client id and key hold the same values as the debug ones.
     */
    public static final String CLIENT_ID_LOCAL_DEBUG = "YOUR_CLIENT_ID_DEBUG";
    public static final String CLIENT_KEY_LOCAL_DEBUG = "YOUR_CLIENT_KEY_DEBUG";

    /**
     * Three distinct int codes, one per build type, matching the RELEASE, DEBUG and LOCAL_DEBUG
     * key sets above.
     */
    public static final int BUILD_TYPE_RELEASE = 1;
    public static final int BUILD_TYPE_DEV = 2;
    public static final int BUILD_TYPE_LOCAL = 3;

    /**
     * Fixed names for the new-friends, groups, chat room and robots entries; each starts with
     * "item_".
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";

    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";



    /**
     * Account event reasons, one distinct string for each way an account can be removed,
     * conflicted, forbidden or kicked off.
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "kicked_by_change_password";
    public static final String ACCOUNT_KICKED_BY_OTHER_DEVICE = "kicked_by_another_device";

    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String UPDATE_MESSAGE_IM_DOT = "com.message.im.update";
    public static final String UPDATE_CONVERSATION = "conversation_update";

    /*--------------消息扩展属性: 音视频会议---------*/
    public static final String MSG_ATTR_EXTENSION = "msg_extension";// 扩展属性
    /**
     * MSG_ATTR_CONF_PASS and EXTRA_CONFERENCE_PASS below both hold "password"; they are kept as
     * separate names for the message attribute and the extra key.
     */
    public static final String MSG_ATTR_CONF_ID = "conferenceId";
    public static final String MSG_ATTR_CONF_PASS = "password";

    // 传递key
    public static final String EXTRA_CONFERENCE_ID = "confId";
    public static final String EXTRA_CONFERENCE_PASS = "password";
    public static final String EXTRA_CONFERENCE_IS_CREATOR = "is_creator";
    public static final String EXTRA_CONFERENCE_GROUP_ID = "group_id";
    public static final String EXTRA_CONFERENCE_INVITER = "inviter";


}
