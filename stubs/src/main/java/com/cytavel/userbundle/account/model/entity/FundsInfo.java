// Stand-in for the user bundle's FundsInfo (the account's funds and real-name state): the
// real-name status is the system property moments.cert.status, default 1 (verified; 0 not
// verified, 2 verifying, 3 failed), so a normal user may publish.
package com.cytavel.userbundle.account.model.entity;

public class FundsInfo {

    private final int certStatus = Integer.getInteger("moments.cert.status", 1);

    public int getCertStatus() {
        return certStatus;
    }
}
