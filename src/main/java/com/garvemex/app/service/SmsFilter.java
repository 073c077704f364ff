/*
 * Maps an SMS sender number and message body to the text to keep.
 */
package com.garvemex.app.service;

public interface SmsFilter {
    String filter(final String p_number, final String p_content);
}
