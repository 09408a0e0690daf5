/*
 * Holds the user record parsed from the login reply: a numeric id, the username, a picture value
 * and the ismain flag as an int, each with a getter and setter for the JSON library. Missing
 * fields leave the ints at 0 and the strings null.
 */
package com.obbenix.yzds_dilivery.model.bean;

import com.obbenix.yzds_dilivery.model.base.BeanBase;

/**
 * The logged-in user as user/registorLogin returns it.
 */
public class UserInfo extends BeanBase {
    private int id;
    private String username;
    private String pic;
    private int ismain;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getIsmain() {
        return ismain;
    }

    public void setIsmain(int ismain) {
        this.ismain = ismain;
    }
}
