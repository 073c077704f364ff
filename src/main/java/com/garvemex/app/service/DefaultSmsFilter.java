/*
 * Default SmsFilter that returns the message body unchanged and ignores the sender number.
 */
package com.garvemex.app.service;

public class DefaultSmsFilter implements SmsFilter
{
    // 实现过滤方法,这里仅仅直接返回内容
    @Override
    public String filter(final String p_number, final String p_content)
    {
        return p_content;
    }
}
