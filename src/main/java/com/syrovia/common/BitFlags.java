package com.syrovia.common;

/**
 * 位掩码操作工具。
 */
public class BitFlags {
    /**
     * 在给定的标志中(flags)添加或删除给定的标志(checkFlag)
     * @param flags 原有的标志
     * @param checkFlag 欲更新的标志（一般是一个单独的位掩码，但也可以是多个）。
     * @param checked checkFlag是否添加到原有标志中。
     * @return 更新后的标志
     */
    public static int updateFlags(int flags, int checkFlag, boolean checked) {
        // With checked false the bits are cleared. For example, flags 0b0110 with checkFlag 0b0010
        // gives 0b0100.
        return checked ? flags | checkFlag : flags & (~checkFlag);
    }

    public static int clearFlags(int flags, int checkFlag) {
        return flags & (~checkFlag);
    }
}
