/*
 * Data of getBaseProductsInfo's answer, inside BaseResult; it maps only ProductUseRange.
 */
package com.zenreren.cpbase.authentication.base;

public class ProductUserBean {
    private int ProductUseRange;

    public int getProductUseRange() {
        return ProductUseRange;
    }
}
