/*
 * Callback that hands a verification code string to its listener.
 */
package com.garvemex.app.service;

public interface SmsResponseCallback
{
    public void onCallbackSmsContent(final String verifyCode);
}
