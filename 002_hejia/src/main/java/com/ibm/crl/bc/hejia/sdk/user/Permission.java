/*
 * Lists the permissions a role can hold, each with an int value grouped by tens: 1 to 3 for
 * organizations, 11 to 15 for members and roles, and 21 to 24 for contracts.
 */
package com.ibm.crl.bc.hejia.sdk.user;

public enum Permission {
    /**
     * 总台管理权限
     */
    MANAGE_ORGS(1),

    /**
     * 查看组织列表的权限
     */
    VIEW_ORGS(2),

    /**
     * 进行组织改动的权限
     */
    MANAGE_ORG(3),

    /**
     * 增删改组织内成员的权限
     */
    MODIFY_ORG_USER(11),

    /**
     * 查看组织内成员及其权限的权限
     */
    VIEW_ORG_USERS(12),

    /**
     * 定义全局角色的权限
     */
    DEFINE_GLOBAL_ROLE(13),

    /**
     * 定义组织内角色的权限
     */
    DEFINE_INTERNAL_ROLE(14),

    /**
     * 查看组织内所有角色的权限
     */
    VIEW_ROLES(15),

    /**
     * 增删改订单信息的权限
     */
    SUBMIT_CONTRACT(21),

    /**
     * 修改订单信息的权限
     */
    MODIFY_CONTRACT(22),

    /**
     * 查看订单信息的权限
     */
    VIEW_CONTRACTS(23),

    /**
     * 确认订单信息的权限
     */
    CONFIRM_CONTRACT(24);

    private int value;

    Permission(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks up by declaration position, not by value: create(3) returns MODIFY_ORG_USER, whose
     * value is 11. An index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
     */
    public static Permission create(int index) {
        return Permission.values()[index];
    }
}
