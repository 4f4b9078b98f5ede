package com.ralrolin.safebird.b2b.constant;

public class MyConstant {
    /**
     * 商品详情中介绍 头部 文字颜色
     */
    public static final int INTRODUCE_TEXTCOLOR = 1;
    /**
     * 商品详情中参数 头部 文字颜色
     */
    public static final int PARAMETER_TEXTCOLOR = 2;
    /**
     * 商品详情中介绍 售后 头部 文字颜色
     */
    public static final int AFTER_SALE_TEXTCOLOR = 3;

    /**
     * 商品详情中介绍 选择提货到店 地址标记
     */
    public static final int CHOOSE_TAKE_ADDRESS = 1000;
    /**
     * 订单详情 售后 退货选择提货到店
     */
    public static final int BACK_CHOOSE_TAKE_ADDRESS = 1001;
    /**
     * 确认订单 选择提货到店
     */
    public static final int ADD_CHOOSE_TAKE_ADDRESS = 1002;
    /**
     * 订单详情 售后 补发选择提货到店
     */
    public static final int ADD_BACK_CHOOSE_TAKE_ADDRESS = 1003;
    /**
     * 选择发票
     */
    public static final int INVOICE_SELECT = 1004;
    /**
     * Request code for choosing an invoice in the after-sales return flow; keep it different from
     * the other codes in this class so results are not confused.
     */
    public static final int BACK_INVOICE_SELECT = 1005;
}
