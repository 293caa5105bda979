package unnamed;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * A recharge purchase that ended, paid or not, sent through Analytics.getTracker(); the product
 * fields of {@link ProductEvent} and whether the purchase succeeded.
 */
public class PurchaseEvent extends ProductEvent {

    private boolean success;

    public PurchaseEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public PurchaseEvent setId(String id) {
        super.setId(id);
        return this;
    }

    @Override
    public PurchaseEvent setName(String name) {
        super.setName(name);
        return this;
    }

    @Override
    public PurchaseEvent setCategory(String category) {
        super.setCategory(category);
        return this;
    }

    @Override
    public PurchaseEvent setCurrency(Currency currency) {
        super.setCurrency(currency);
        return this;
    }

    @Override
    public PurchaseEvent setRevenue(BigDecimal revenue) {
        super.setRevenue(revenue);
        return this;
    }

    @Override
    public PurchaseEvent addParam(String key, Object value) {
        super.addParam(key, value);
        return this;
    }
}
