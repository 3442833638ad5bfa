/*
 * Methods a fragment can call on: check authorization, start authorization, and tryToCall.
 */
package com.talrafen.restaurant.main;

public interface FragmentCallbackListener {
    boolean isAuthorized();
    void startAuthorization();
    void tryToCall();
}
