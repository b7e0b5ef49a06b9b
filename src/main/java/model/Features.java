package model;

/**
 * 打印机型号名称中各功能位的取值表。
 */
public class Features {
    /**
     * 型号第5位数字（按5取余）对应的打印分辨率。
     */
    public static final int[] DPI_VALUES = {203, 300, 600, 180, 360};
}
