// Stand-in for Tencent IMSDK (bundled with iLiveSDK 1.x, not served): groups live in this process; no network.
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Keeps the members of each group (a live room's group is filled by the ILiveRoomManager stand-in). */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, Set<String>> groups = new LinkedHashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Lists only members put in by addMember, and answers at once; the real manager asks the IM
     * server.
     */
    public synchronized void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        Set<String> members = groups.get(groupId);
        if (members == null) {
            callBack.onError(10010, "group not found: " + groupId);
            return;
        }
        List<TIMGroupMemberInfo> infos = new ArrayList<>();
        for (String user : members) {
            infos.add(new TIMGroupMemberInfo(user));
        }
        callBack.onSuccess(infos);
    }

    /** Stand-in only: puts a user in a group, making the group if new. */
    public synchronized void addMember(String groupId, String user) {
        Set<String> members = groups.get(groupId);
        if (members == null) {
            members = new LinkedHashSet<>();
            groups.put(groupId, members);
        }
        if (user != null) {
            members.add(user);
        }
    }

    /** Stand-in only: takes a user out of a group. */
    public synchronized void removeMember(String groupId, String user) {
        Set<String> members = groups.get(groupId);
        if (members != null) {
            members.remove(user);
        }
    }
}
