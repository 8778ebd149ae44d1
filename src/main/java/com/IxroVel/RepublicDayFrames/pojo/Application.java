/*
 * Holds one application entry for Gson, which fills each field from the JSON key in its
 * annotation.
 */
package com.IxroVel.RepublicDayFrames.pojo;

import com.google.gson.annotations.SerializedName;

public class Application {

    @SerializedName("appliction_name")
    public String appName;

    @SerializedName("appliction_icon")
    public String appIcon;

    @SerializedName("appliction_url")
    public String appUrl;

}
