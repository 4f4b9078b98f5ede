package com.ralrolin.safebird.b2b.activity;

/**
 * 查看物流 of an order (extras id, imgUrl, totalNum): CheckLogistics2Activity with initLogistics
 * TypeId "1" instead of "2" (return shipment). Same layout and bindings.
 */
public class CheckLogisticsActivity extends CheckLogistics2Activity {

    /**
     * The only thing that differs from the parent screen.
     */
    @Override
    protected String getTypeId() {
        return "1";
    }
}
