package com.brivomex.fashionshow.publicaudience.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A chat partner seen by the visitor: IM user name, avatar and nickname.
 */
@Entity
public class IMConversationData {

    @Id
    private String userName;
    private String avatar;
    private String nickName;

    @Generated
    public IMConversationData(String userName, String avatar, String nickName) {
        this.userName = userName;
        this.avatar = avatar;
        this.nickName = nickName;
    }

    @Generated
    public IMConversationData() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
