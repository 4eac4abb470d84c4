/*
 * Mutable order description passed from the game through AresPlatform.pay to the pay plugin.
 * extension, extraMessage, devOrderId and productCategory have only getters in this class, so
 * callers can't set them here.
 */
package com.zeus.sdk.param;

public class PayParams {

    /**
     * AresPlatform.pay replaces whatever the caller put here with its own id.
     */
    private String orderID;

    /**
     * Defaults to 0; nothing here checks that it is positive.
     */
    private int buyNum;

    /**
     * In yuan.
     */
    private int price;

    private String productId;

    private String productName;

    private String productDesc;

    private String extension;

    private String extraMessage;

    private String devOrderId;

    private String productCategory;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getExtension() {
        return extension;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public String getDevOrderId() {
        return devOrderId;
    }

    public String getProductCategory() {
        return productCategory;
    }
}
