/*
 * Request body naming the app module to fetch, along with the platform and the user's token. Every
 * field is marked @Expose, and platform is serialized under the key "Platform".
 */
package com.talrafen.restaurant.main;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModuleName {

    @Expose
    private String moduleName;

    @Expose
    @SerializedName("Platform")
    private String platform;

    @Expose
    private String token;

    public ModuleName() {
    }

    public ModuleName(String moduleName, String platform, String token) {
        this.moduleName = moduleName;

        this.platform = platform;
        this.token = token;
    }


    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Unlike the request body, this text and toJson() carry only moduleName, leaving platform and
     * token out.
     */
    @Override
    public String toString() {

        JsonObject jo = new JsonObject();
        jo.addProperty("moduleName", this.moduleName);

        return jo.toString();
    }

    public JsonObject toJson() {

        JsonObject jo = new JsonObject();
        jo.addProperty("moduleName", this.moduleName);

        return jo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
