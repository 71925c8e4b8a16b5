/*
 * The two role scopes, global and internal, each with an int value.
 */
package com.ibm.crl.bc.hejia.sdk.user;

public enum  RoleScope {
    /**
     * 全局角色，owner定义后在总台登记，之后定义的组织在加入时可以选择这些角色。
     * 全局角色无法在单一组织内进行删改
     */
    GLOBAL(1),

    /**
     * 内部角色，一旦在某一组织中定义，其名称不允许在其他任何组织中进行定义。
     * 只有定义该角色的组织可以对这些角色进行删改。
     */
    INTERNAL(2);

    private int value;

    RoleScope(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks up by position, so create(0) is GLOBAL and create(1) is INTERNAL, each one below its
     * value; any other index throws.
     */
    public static RoleScope create(int index) {
        return RoleScope.values()[index];
    }
}
