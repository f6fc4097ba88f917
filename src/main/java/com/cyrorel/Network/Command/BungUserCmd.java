package com.cyrorel.Network.Command;

import com.cyrorel.Model.Basic.BungUser;

/**
 * Base of the commands that work on one customer's data.
 */
public abstract class BungUserCmd extends NetworkCommand {
    private BungUser user;

    public BungUserCmd(BungUser user) {
        this.user = user;
    }

    public BungUser getUser() {
        return user;
    }
}
