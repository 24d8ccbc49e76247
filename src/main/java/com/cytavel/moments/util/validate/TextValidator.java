/*
 * Validates text input by reading trimmed TextView contents and throwing MTBizException with the
 * caller's message when a check fails; each method returns normally only when its condition holds.
 */
package com.cytavel.moments.util.validate;

import android.widget.TextView;

import com.cytavel.common.util.StringUtils;
import com.cytavel.moments.exception.MTBizException;

public class TextValidator {

    public static String getTrimmedText(TextView textView)
    {
        return textView.getText().toString().trim();
    }

    public static String getTextOrThrow(TextView textView,String errorMessage)
    {
        String text=getTrimmedText(textView);
        if (StringUtils.isEmpty(text))
        {
            throw new MTBizException(errorMessage);
        }
        return text;
    }

    public static String requireNotBlank(String str,String errorMessage)
    {
        // Null and whitespace-only strings fail, yet the untrimmed original is what gets returned.
        if (str==null||StringUtils.isEmpty(str.trim()))
        {
            throw new MTBizException(errorMessage);
        }
        return str;
    }

    public static void failIf(boolean expression,String errorMessage)
    {
        // Throws when the expression is true, so callers pass the failure condition rather than
        // the requirement.
        if (expression)
        {
            throw new MTBizException(errorMessage);
        }
    }

}
