package com.selrovan.pay.mobile.appchinasecservice.utils;

import java.util.Random;

public final class RandomCodeGenerator {

    /**
     * 易混淆的字符，抽到其中之一后从备选字符中移除
     */
    protected static String excludedChars = "Mm";

    private static String candidateChars = "ABcdEeFfGHhJKkiLMmNnpQqRrSsTtUuVvWwXxYyZ2345678";

    public static String generateCode() {

        Random random = new Random();
        StringBuilder result = new StringBuilder();
        char temp;
        StringBuilder bd = new StringBuilder(candidateChars);

        for (int i = 0; i < 24; i++) {
            temp = bd.charAt(random.nextInt(bd.length()));
            // 如果存在需要移除掉的字符，那么就需要就此移除由备选字符串中
            if (excludedChars.indexOf(temp) != -1) {
                for (int j = 0; j < excludedChars.length(); j++) {
                    // 如果包含就开始删除
                    int index = bd.indexOf(String.valueOf(excludedChars.charAt(j)));
                    if (index != -1) {
                        bd.deleteCharAt(index);
                    }
                }
            }
            result.append(temp);
        }

        return result.toString();
    }

}
