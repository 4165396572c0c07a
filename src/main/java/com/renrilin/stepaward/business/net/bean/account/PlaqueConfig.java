/*
 * One entry of a server config list, filled through its setters. Values absent from the JSON stay
 * 0.
 */
package com.renrilin.stepaward.business.net.bean.account;

/** A module's function type, as the server's plaque config list gives it. */
public class PlaqueConfig {
    private int moduleType;
    private int functionType;

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }
}
