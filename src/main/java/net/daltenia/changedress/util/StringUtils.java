/*
 * Utility helpers. md5Hex hashes a string's bytes with MD5 and returns the 16-byte digest as 32
 * lowercase hex characters. join concatenates the elements of an array with a delimiter.
 */
package net.daltenia.changedress.util;

import java.security.MessageDigest;

/**
 * 字符串工具.
 */
public final class StringUtils {
    
    
    /**
     * 32位MD5加密.
     * @param source 源字符串
     * @return 加密后字符串
     */
    public static String md5Hex(String source) {
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
                'B', 'C', 'D', 'E', 'F' };
        try {
            byte[] strTemp = source.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            char[] str = new char[md.length * 2];
            int pos = 0;
            for (int i = 0; i < md.length; i++) {
                byte byte0 = md[i];
                // Each byte yields two characters, high nibble first. For example, byte 0x3C gives
                // '3' then 'C'. The & 0xf keeps only four bits, so negative bytes still index 0 to
                // 15.
                str[pos++] = hexDigits[byte0 >>> 4 & 0xf];
                str[pos++] = hexDigits[byte0 & 0xf];
            }
            // The lookup table is uppercase, so toLowerCase is what makes the result lowercase.
            return new String(str).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when hashing throws, for example a null source or no MD5 provider.
        return null;
    }
    
    /**
     * Elements go through String.valueOf, and the delimiter sits only between them. {1, 2, 3} with
     * "," gives "1,2,3", and an empty array gives "".
     */
    public static String join(Object[] objs, String delimiter) {
        StringBuffer buffer = new StringBuffer();
        int length = objs.length;
        
        for (int i = 0; i < length; i++) {
            buffer.append(String.valueOf(objs[i]));
            if (i < length - 1) {
                buffer.append(delimiter);
            }
        }
        
        return buffer.toString();
    }
}
