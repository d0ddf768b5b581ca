/*
 * The user's nickname; it is Serializable so that it can be stored in a Bundle.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String NickName;
}
