package com.xiaomi.gamecenter.sdk.entry;

/** The game's report on an order: its id, whether the goods were delivered, and an error text. */
public class MiReportOrder {
    private String cpOrderId;
    private boolean delivery;
    private String errMsg;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public boolean isDelivery() {
        return delivery;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
