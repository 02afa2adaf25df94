package com.evdelix.core.common.bean;

/**
 * Stand-in for the host SDK's signed-in user bean, which the host hands the plug-in at run time.
 */
public class UnionUserInfo {
    private String union_user_id;

    public String getUnion_user_id() { return union_user_id; }
    public void setUnion_user_id(String union_user_id) { this.union_user_id = union_user_id; }
}
