package app.config.loader;

/** One purchase the game asks the pay channel for, and the channel's answer (status and message). */
public class PayConfig {
    private String orderId;
    private String productId;
    private String extra;
    private int statusCode;
    private String message;

    public PayConfig() {
    }

    public PayConfig(String orderId, String productId, String extra) {
        this.orderId = orderId;
        this.productId = productId;
        this.extra = extra;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "PayConfig{orderId=" + orderId + ", productId=" + productId + ", status=" + statusCode + "}";
    }
}
