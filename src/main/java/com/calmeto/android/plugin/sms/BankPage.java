/*
 * Uses the shared SMS verification page unchanged, adding no behaviour.
 */
package com.calmeto.android.plugin.sms;

public final class BankPage extends SmsBasePage {
}
