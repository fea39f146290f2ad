/*
 * Translates between codes and display names using the bank and loan-purpose lists in
 * GlobalConfig's AppConfig. Each lookup scans the list and returns the first exact match. If
 * nothing matches, the config is missing or the list is null, the input comes back unchanged, and
 * a null input gives an empty string.
 */
package com.ralvavio.beixue.utils;

import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.model.AppConfig;

/**
 * 银行、借款用途的代码与名称对照（来自 AppConfig）。查不到时原样返回。
 */
public class MapUtils {

    private MapUtils() {
        throw new AssertionError();
    }

    /**
     * 银行代码 → 银行名称
     */
    public static String getBankName(String bankCode) {
        AppConfig config = GlobalConfig.getAppConfig();
        if (bankCode != null && config != null && config.bankcode != null) {
            for (AppConfig.Bank bank : config.bankcode) {
                // equals is called on the non-null argument, so an entry with a null code simply
                // does not match.
                if (bankCode.equals(bank.code)) {
                    return bank.name;
                }
            }
        }
        // Example: an unknown code "XYZ" returns "XYZ" itself rather than a name.
        return bankCode == null ? "" : bankCode;
    }

    /**
     * 银行名称 → 银行代码
     */
    public static String getBankCode(String bankName) {
        AppConfig config = GlobalConfig.getAppConfig();
        if (bankName != null && config != null && config.bankcode != null) {
            for (AppConfig.Bank bank : config.bankcode) {
                if (bankName.equals(bank.name)) {
                    return bank.code;
                }
            }
        }
        return bankName == null ? "" : bankName;
    }

    /**
     * 借款用途名称 → 用途代码
     */
    public static String getYongtuCode(String yongtuName) {
        AppConfig config = GlobalConfig.getAppConfig();
        if (yongtuName != null && config != null && config.jk_type != null) {
            for (AppConfig.Type type : config.jk_type) {
                if (yongtuName.equals(type.name)) {
                    return type.code;
                }
            }
        }
        return yongtuName == null ? "" : yongtuName;
    }
}
