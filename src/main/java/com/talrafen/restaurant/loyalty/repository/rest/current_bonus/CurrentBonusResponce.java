/*
 * Mutable holder for a current-bonus reply with a code, data text and an error flag. Each setter
 * returns this, so it can be built inline, for example new
 * CurrentBonusResponce().setCode(200).setErr(false).
 */
package com.talrafen.restaurant.loyalty.repository.rest.current_bonus;

public class CurrentBonusResponce {
    private int code;
    private String data;
    private boolean err;

    public int getCode() {
        return code;
    }

    public CurrentBonusResponce setCode(int code) {
        this.code = code;
        return this;
    }

    public String getData() {
        return data;
    }

    public CurrentBonusResponce setData(String data) {
        this.data = data;
        return this;
    }

    public boolean isErr() {
        return err;
    }

    public CurrentBonusResponce setErr(boolean err) {
        this.err = err;
        return this;
    }
}
