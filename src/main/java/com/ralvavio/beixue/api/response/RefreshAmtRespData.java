/*
 * Holds five ints (canfenqi, amount, qblimit, fqlimit and status) behind getters and setters,
 * unlike the neighbouring types with public fields. It does not extend BaseRespData. Each value
 * stays 0 until its setter runs, and no setter checks range, so negative values are accepted.
 */
package com.ralvavio.beixue.api.response;

public class RefreshAmtRespData {

    private int canfenqi;
    private int amount;
    private int qblimit;
    private int fqlimit;
    private int status;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getCanfenqi() {
        return canfenqi;
    }

    public void setCanfenqi(int canfenqi) {
        this.canfenqi = canfenqi;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getQblimit() {
        return qblimit;
    }

    public void setQblimit(int qblimit) {
        this.qblimit = qblimit;
    }

    public int getFqlimit() {
        return fqlimit;
    }

    public void setFqlimit(int fqlimit) {
        this.fqlimit = fqlimit;
    }
}
