package com.alnelio.utils;

/**
 * Bank and card type from the first digits (BIN) of a card number, for common Chinese banks.
 */
public class BankInfoUtil {
    private static final String[][] BINS = {
            {"622202", "工商银行·借记卡"}, {"622208", "工商银行·借记卡"}, {"621226", "工商银行·借记卡"},
            {"955880", "工商银行·借记卡"},
            {"622848", "农业银行·借记卡"}, {"622845", "农业银行·借记卡"}, {"95599", "农业银行·借记卡"},
            {"621661", "中国银行·借记卡"}, {"601382", "中国银行·借记卡"}, {"456351", "中国银行·借记卡"},
            {"622700", "建设银行·借记卡"}, {"621700", "建设银行·借记卡"}, {"436742", "建设银行·借记卡"},
            {"622260", "交通银行·借记卡"}, {"601428", "交通银行·借记卡"},
            {"622588", "招商银行·借记卡"}, {"621483", "招商银行·借记卡"}, {"622575", "招商银行·信用卡"},
            {"621799", "邮储银行·借记卡"}, {"622188", "邮储银行·借记卡"},
            {"622690", "中信银行·借记卡"}, {"622660", "光大银行·借记卡"},
            {"622622", "民生银行·借记卡"}, {"622568", "广发银行·借记卡"},
    };

    /**
     * "BankName·CardType"; a card not in the table gives "银行卡·未知卡种" so the result always
     * holds the "·" that callers cut at.
     */
    public static String getNameOfBank(String cardNo) {
        if (cardNo != null) {
            for (String[] bin : BINS) {
                if (cardNo.startsWith(bin[0])) {
                    return bin[1];
                }
            }
        }
        return "银行卡·未知卡种";
    }
}
