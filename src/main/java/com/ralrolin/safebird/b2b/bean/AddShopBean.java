/*
 * Holds one String field, CartId, which reads null until setCartId stores it.
 */
package com.ralrolin.safebird.b2b.bean;

public class AddShopBean {
    private String CartId;

    public String getCartId() {
        return CartId;
    }

    public void setCartId(String cartId) {
        CartId = cartId;
    }
}
