package com.ralrolin.safebird.util;

/**
 * MD5 of passwords as the server stores them (lower-case hex).
 */
public class MD5Util {

    public static String md5(String data) {
        // Changing this encoding would stop every stored password hash from matching.
        return com.ralrolin.library.utils.MD5Util.encode2hex(data);
    }
}
