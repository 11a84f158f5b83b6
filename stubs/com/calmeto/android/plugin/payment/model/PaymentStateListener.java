// Stand-in for the Yeepay plug-in's missing payment-state listener type
// (com.calmeto.android.plugin.payment.model.PaymentStateListener); the plug-in only stores one, it calls no member.
package com.calmeto.android.plugin.payment.model;

public interface PaymentStateListener {
}
