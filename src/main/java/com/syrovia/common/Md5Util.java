/*
 * Computes MD5 digests of UTF-8 text, as raw bytes or as uppercase hex, through one lazily created
 * MessageDigest shared by all callers.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressLint("DefaultLocale")
public abstract class Md5Util {
    public static byte[] md5Bytes(String text) {
        // The lock guards the shared digest, whose update and digest calls must not interleave
        // between threads; digest() also resets it for the next call.
        synchronized (Md5Util.class) {
            if (digest == null) {
                try {
                    digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    log.error("Create MD5 helper failed for " + e.toString());
                    return null;
                }
                if (digest == null) {
                    log.error("Create MD5 helper failed!");
                    return null;
                }
            }
            try {
                digest.update(text.getBytes("UTF-8"));
                return digest.digest();
            } catch (Throwable e) {
                log.error("MD5 encoding failed for " + e.toString());
            }
            return null;
        }
    }

    public static String md5(String text) {
        return md5Hex(text);
    }

    public static String md5Hex(String text) {
        byte[] bytes = md5Bytes(text);
        // The 16 digest bytes become 32 hex characters with no separators.
        return bytes == null ? null
                : DzArrays.toHexStringAll(bytes, DzArrays.HexSeperator.None)
                .toUpperCase();
    }

    private static MessageDigest digest;
    public static final DzLog log = DzLog.getLogger("DzCommon");
}
