/*
 * Holds app-wide state in one lazily created instance that callers reach through getInstance().
 * The state covers flags for a session, an audio consultation and a video consultation, plus the
 * latest expert list, referral case list and the IDs of video invitations already shown. Fields
 * are read and replaced only through plain getters and setters, and nothing here resets them, so a
 * value lasts until a setter changes it or the process ends.
 */
package com.fenrivan.followup.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.followup.entity.CaseInfo;

import java.util.ArrayList;
import java.util.List;

public class DataCache {
    // 单例
    private static DataCache instance;

    private boolean isVideoChatting;

    private boolean Chatting;//为了记录用户是否是处于会话中
    private boolean isAudeoChatting;//为了记录用户是否是音频会诊中

    public boolean isChatting() {
        return Chatting;
    }

    public void setChatting(boolean chatting) {
        Chatting = chatting;
    }

    public boolean isAudeoChatting() {
        return isAudeoChatting;
    }

    public void setAudeoChatting(boolean audeoChatting) {
        isAudeoChatting = audeoChatting;
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each creating an instance.
     */
    public static DataCache getInstance() {
        if (instance == null) {
            synchronized (DataCache.class) {
                if (instance == null) {
                    instance = new DataCache();
                }
            }
        }
        return instance;
    }

    // 专家列表信息
    private List<MultiItemEntity> expertList;

    public void setExpertList(List<MultiItemEntity> expertList) {
        this.expertList = expertList;
    }

    /**
     * Returns the stored reference itself, so edits through it change the cached list; it is null
     * until setExpertList is called.
     */
    public List<MultiItemEntity> getExpertList() {
        return expertList;
    }

    // 转诊病例列表信息
    private List<CaseInfo> caseInfoList;

    public void setCaseInfoList(List<CaseInfo> caseInfoList) {
        this.caseInfoList = caseInfoList;
    }

    /**
     * Same as the expert list: it returns the stored reference and is null until setCaseInfoList
     * is called.
     */
    public List<CaseInfo> getCaseInfoList() {
        return caseInfoList;
    }

    // 已显示的视频会诊邀请ID列表,要求一个邀请只 出现一次 窗口.
    private List<String> shownInvitationList = new ArrayList<>();

    /**
     * Returns the live list, which starts empty and is never replaced, so IDs added through it
     * stay for the whole process. This list is the store behind the rule that each invitation
     * shows its window only once.
     */
    public List<String> getShownInvitationList() {
        return shownInvitationList;
    }

    /**
     * 缓存视频会诊标识，同时只能有一个视频会诊。
     *
     * @return boolean
     */
    public boolean isVideoChatting() {
        return isVideoChatting;
    }

    public void setVideoChatting(boolean videoChatting) {
        isVideoChatting = videoChatting;
    }
}
