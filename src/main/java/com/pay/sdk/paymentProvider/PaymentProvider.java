package com.pay.sdk.paymentProvider;

/**
 * What the game asks of a payment provider.
 */
public interface PaymentProvider {

    void initialize();

    void pay(String payPoint);

    void pause();

    void resume();

    void exitGame();

    boolean login();

    boolean IsMusicEnabled();
}
