package selteno.jbus.share.rest.data;

import java.io.Serializable;
import java.util.Date;

/**
 * One promotion on the recharge of one product (card type) in one city. value is in hundredths:
 * the checkout shows 1550 as 15.50. qtd is the number of promotional credits left to the user,
 * usable only when userCanUse is true. endDate is null when the promotion has no end.
 */
public class PromotionDataVO implements Serializable {

    private String name;
    private Long cityId;
    private String cityName;
    private Long productCode;
    private String productName;
    private Double value;
    private Integer qtd;
    private Date endDate;
    private Boolean userCanUse;

    public String getName() {
        return name;
    }

    /**
     * Boxed, so it can be compared with equals to a card's city id.
     */
    public Long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Boxed, so it can be compared with equals to a wallet's product id.
     */
    public Long getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public Double getValue() {
        return value;
    }

    public Integer getQtd() {
        return qtd;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Boolean getUserCanUse() {
        return userCanUse;
    }
}
