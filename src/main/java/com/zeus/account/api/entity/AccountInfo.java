/*
 * Plain mutable bean; its getter and setter pairs let fastjson turn it into and back from the JSON
 * that is cached and that the register request returns.
 */
package com.zeus.account.api.entity;

/**
 * A registered account: its id and the token the server issued for it.
 */
public class AccountInfo {

    private String accountId;

    private String token;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
