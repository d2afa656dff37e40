/*
 * Implements PaymentProvider with no behaviour: every method does nothing, and login and
 * IsMusicEnabled both report false.
 */
package com.pay.sdk.paymentProvider;

public class ZPayProvider implements PaymentProvider {

    @Override
    public void initialize() {

    }

    @Override
    public void pay(String payPoint) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void exitGame() {

    }

    @Override
    public boolean login() {
        return false;
    }

    @Override
    public boolean IsMusicEnabled() {
        return false;
    }

}
