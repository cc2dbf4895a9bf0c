/*
 * Mutable bean that the game fills and passes to FastSdk.pay. It reaches the channel unchanged,
 * and the belrevex channel hands it both to the account SDK's order call and to TouTiaoUtil.pay.
 * The fields start at null or zero until they are set.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 支付参数，amount 以分为单位
 */
public class PayParams {
    private String itemName;
    private String itemId;
    private int amount;
    private int count;
    private String callbackInfo;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }
}
