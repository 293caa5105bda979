/*
 * Stand-in for the payment gateway SDK's card model com.ean.model.Card (the SDK is not served
 * here): a plain holder of the card and card holder data that the checkout screens fill in and
 * CompraRecargaVO copies into the purchase request. No validation, no encryption, no payment.
 */
package com.ean.model;

import java.io.Serializable;

public class Card implements Serializable {

    /** Card brand id (the issuer). */
    public int issuerId;
    public String holderName;
    public String number;
    public String expireMonth;
    public String expireYear;
    public String securityCode;
    /** Token of a card saved with the gateway; when set, the number is not sent. */
    public String token;
    public String streetName;
    public String streetNumber;
    public String complement;
    public String zipCode;
    public String city;
    public String state;
    public String district;
    public String cpf;
    public String birthdate;
    public String phoneNumber;
    public String document;

    public Card() {
    }
}
