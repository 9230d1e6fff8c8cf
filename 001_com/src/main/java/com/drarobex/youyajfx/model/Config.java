/*
 * Plain holder for two server address strings, each read and written through a getter and setter
 * with no checks.
 */
package com.drarobex.youyajfx.model;

public class Config {
    private String magicalServer;
    private String vmServer;

    public String getMagicalServer() {
        return magicalServer;
    }

    public void setMagicalServer(String magicalServer) {
        this.magicalServer = magicalServer;
    }

    public String getVmServer() {
        return vmServer;
    }

    public void setVmServer(String vmServer) {
        this.vmServer = vmServer;
    }
}
