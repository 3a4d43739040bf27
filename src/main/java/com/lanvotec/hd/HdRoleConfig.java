/*
 * Plain fields defaulting to "", so none is null; HdMethodTest finds RoleName in HDPlatform's role
 * info under this name.
 */
package com.lanvotec.hd;

/**
 * The role the game fills in before HdMethod.submitUserInfo.
 */
public class HdRoleConfig {
    public String Role_ID = "";
    public String RoleName = "";
    public String RoleLevel = "";
    public String ServerID = "";
    public String ServerName = "";
    public String CurrentFlag = "";
    public String CreateRoleTime = "";
    public String GameRolePower = "";
}
