package com.braranex.creditapp.util;

/**
 * Checks a resident ID number: 15 digits, or 17 digits and a check digit (X for 10) that matches
 * the weighted sum of the first 17.
 */
public class IdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    /**
     * Returns the number itself when it is valid, otherwise the text of what is wrong.
     */
    public static String validate(String idCard) {
        if (idCard.matches("\\d{15}")) {
            return idCard;
        }
        if (!idCard.matches("\\d{17}[0-9X]")) {
            return "身份证号码应为15位或18位数字";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        if (idCard.charAt(17) != CHECK_DIGITS.charAt(sum % 11)) {
            return "身份证号码校验位不正确";
        }
        return idCard;
    }
}
