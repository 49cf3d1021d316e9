/*
 * Validates mainland mobile numbers against a precompiled pattern through a shared instance; null
 * input is rejected rather than matched.
 */
package com.brivomex.fashionshow.baselib.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class RegexChk {
    private static final RegexChk INSTANCE = new RegexChk();
    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static RegexChk getInstance() {
        return INSTANCE;
    }

    public boolean checkPhone(String phone) {
        // For example, 13900000000 matches; 12900000000 fails on the second digit, and a ten-digit
        // number fails on length.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
