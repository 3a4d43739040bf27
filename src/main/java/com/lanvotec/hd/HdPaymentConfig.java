/*
 * Plain fields, each "" by default so none is null; HdMethodTest finds ProductId and Money in the
 * purchase data under these same names.
 */
package com.lanvotec.hd;

/**
 * The product the game fills in before HdMethod.purchase.
 */
public class HdPaymentConfig {
    public String ProductId = "";
    public String ProductDesc = "";
    public String ProductName = "";
    public String Role_ID = "";
    public String RoleName = "";
    public String RoleLevel = "";
    public String ServerID = "";
    public String ServerName = "";
    public String Money = "";
    public String NotifyUrl = "";
    public String Extension = "";
    public String Gorder = "";
    public String PushInfo = "";
}
