package com.ralrolin.safebird.b2b.bean;

/**
 * Response of newBuiltGoodsAddress; callers read nothing from it.
 */
public class AddAddressBean {
}
