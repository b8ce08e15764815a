/*
 * Gson-mapped bean whose private fields each carry their JSON key in @SerializedName. It is
 * created through the no-argument constructor and then filled through setters.
 */
package org.zalrarex.os.vanhaq.rest.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login body: username and password for officers, loginID and password for claimants.
 */
public class LoginRequest {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("loginID")
    @Expose
    private String loginID;

    /**
     * All three fields start null, and only those whose setters run get a value.
     */
    public LoginRequest() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }
}
