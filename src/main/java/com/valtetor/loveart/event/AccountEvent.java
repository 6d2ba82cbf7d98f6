package com.valtetor.loveart.event;

/**
 * Posted when a custom account name has been set; carries the new name.
 */
public class AccountEvent {

    private String account;

    public AccountEvent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
