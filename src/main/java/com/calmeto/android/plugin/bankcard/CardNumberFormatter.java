/*
 * Groups a card number into blocks of four as it is typed, inserting a space after each fourth
 * character; BankCardPayPage registers one instance on its card number field. beforeTextChanged
 * records the old length, and afterTextChanged rewrites the text only when it grew to a multiple
 * of five characters. The watcher is detached during setText so its own change does not trigger it
 * again.
 */
package com.calmeto.android.plugin.bankcard;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 银行卡卡号输入时，每四位数字后插入一个空格
 */
final class CardNumberFormatter implements TextWatcher
{
    final BankCardPayPage owner;
    // 标记当前输入框中的文字是否在变短（删除文字）
    private boolean deleting = true;
    // 记录前一次输入框中的文字长度
    private int previousLength = 0;
    CardNumberFormatter(final BankCardPayPage owner) 
    {
		this.owner = owner;
	}
    @Override
    public final void afterTextChanged(final Editable s)   
    {
        int length = s.toString().length();
        if (previousLength >= length)
        {
            deleting = true;
        }
        else
        {
            deleting = false;
        }
        // 对输入框中的内容进行遍历，每四个字符后面插空格
        // 如果当前是在删除文字，长度不足5个或不是5的倍数，则直接退出
        if (deleting || length <= 4 || length % 5 != 0) return;
        // 关闭监听器
        owner.cardNoInput.removeTextChangedListener(owner.textWatcher);
        StringBuilder builder = new StringBuilder(s.toString());
        // For example, typing the ninth digit gives "1234 56789" (10 characters): index 4 is
        // already a space, so the loop skips ahead, then inserts a space at index 9, giving "1234
        // 5678 9".
        for (int current = 4; current < length; ++current)
        {
            if ((current + 1) % 5 == 0)
            {
                // 如果已经有空格了，就略过这一组，直接找下一个地方
                if (s.charAt(current) == ' ')
                {
                    current += 4;
                }
                else
                {
                    builder.insert(current, ' ');
                }
            }
        }
        owner.cardNoInput.setText(builder.toString());
       
        // 重新打开监听器
        owner.cardNoInput.addTextChangedListener(owner.textWatcher);
        if (builder.length() < 23)
        {
            // 再将光标定位到末端
            owner.cardNoInput.setSelection(builder.length());
        }
    }
    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
        previousLength = s.toString().length();
    }
    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
       
    }
}
