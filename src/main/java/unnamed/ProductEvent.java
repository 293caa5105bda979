package unnamed;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A recharge product put in the checkout, sent through Analytics.getTracker(): its id, name,
 * category, price and free-form params, which the tracker writes out as JSON fields.
 */
public class ProductEvent {

    private String id;
    private String name;
    private String category;
    private Currency currency;
    private BigDecimal revenue;
    private final Map<String, String> params = new LinkedHashMap<>();

    public ProductEvent setId(String id) {
        this.id = id;
        return this;
    }

    public ProductEvent setName(String name) {
        this.name = name;
        return this;
    }

    public ProductEvent setCategory(String category) {
        this.category = category;
        return this;
    }

    public ProductEvent setCurrency(Currency currency) {
        this.currency = currency;
        return this;
    }

    public ProductEvent setRevenue(BigDecimal revenue) {
        this.revenue = revenue;
        return this;
    }

    public ProductEvent addParam(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }
}
