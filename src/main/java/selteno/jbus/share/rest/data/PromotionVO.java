package selteno.jbus.share.rest.data;

import java.io.Serializable;
import java.util.List;

/**
 * A user's promotion code and the recharge products it applies to. Without a code, message
 * carries the reason (an error) and the list is empty or null.
 */
public class PromotionVO implements Serializable {

    private String code;
    private String message;
    private List<PromotionDataVO> promotionDataVOList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<PromotionDataVO> getPromotionDataVOList() {
        return promotionDataVOList;
    }
}
