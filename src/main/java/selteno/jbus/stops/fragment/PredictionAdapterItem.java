/*
 * Wraps one row of a predictions list: a service with its vehicles, a row that only carries a
 * message, or a row built around a made-up service. The ServiceData constructor picks
 * HasPredictions or HasNoPredictions from the vehicle list. The Context constructor fills message
 * through loadMessage. The third constructor builds a ServiceData with route code "0" and one
 * vehicle with prediction 0. Ordering goes through ServiceData.compareTo, so only items that have
 * a serviceData can be compared.
 */
package selteno.jbus.stops.fragment;

import android.content.Context;

import selteno.jbus.R;
import selteno.jbus.rest.ads.dto.ActivationAndTriggerData;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.predictions.data.ServicePredictionType;
import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.vehicles.java.util.List_VehicleData;

public class PredictionAdapterItem implements Comparable {

    public static enum PredictionItemType {
        HasPredictions,
        HasNoVehiclesPredictions,
        HasNoPredictions,
        HasNoFavorites,
        NoAuthorizedPredictions,
        ArrivalSeparator,
        DepartureSeparator,
        AdCampaign
    }

    private ServiceData serviceData;

    /**
     * Set only through setActivation; null until then.
     */
    private ActivationAndTriggerData activation;

    private PredictionItemType itemType;

    private String message;

    public PredictionAdapterItem(ServiceData serviceData) {
        super();
        this.serviceData = serviceData;
        // Any non-empty vehicle list gives HasPredictions, e.g. one vehicle. A null serviceData, a
        // null list or an empty list gives HasNoPredictions.
        this.itemType = hasPredictions(this) ? PredictionItemType.HasPredictions : PredictionItemType.HasNoPredictions;
    }

    public PredictionAdapterItem(PredictionItemType itemType, Context context) {
        super();
        this.itemType = itemType;
        // Only three types get a message; for the others message stays null.
        loadMessage(itemType, context);
    }

    public PredictionAdapterItem(PredictionItemType itemType, String message, ServicePredictionType predictionType) {
        super();
        this.itemType = itemType;
        this.message = message;
        this.serviceData = new ServiceData();
        this.serviceData.setPredictionType(predictionType);
        // Gives compareItem a service with a route code and one vehicle to compare against.
        this.serviceData.setRouteCode("0");
        this.serviceData.setVehicles(new List_VehicleData());

        VehicleData vd = new VehicleData();
        vd.setPrediction(0);
        this.serviceData.getVehicles().add(vd);
    }

    public ServiceData getServiceData() {
        return serviceData;
    }

    public PredictionItemType getItemType() {
        return itemType;
    }

    /**
     * Sets message from string resources for NoAuthorizedPredictions, HasNoFavorites and
     * HasNoPredictions and leaves it unchanged for the other types. Those three cases need a
     * non-null context.
     */
    public void loadMessage(PredictionItemType _itemType, Context context) {
        switch (_itemType) {
            case NoAuthorizedPredictions: {
                message = context.getResources().getString(R.string.prevision_selecione_acessar);
            }
            break;
            case HasNoFavorites: {
                message = context.getResources().getString(R.string.favoritos_selecione_favoritos);
            }
            break;
            case HasNoPredictions: {
                message = context.getResources().getString(R.string.nao_existe);
            }
            break;
            default: {
            }
        }
    }


    public static boolean hasPredictions(PredictionAdapterItem item) {
        // Each null check comes before the next call, so a missing serviceData or vehicle list
        // returns false instead of throwing.
        if (item.serviceData == null || item.serviceData.getVehicles() == null || item.serviceData.getVehicles().isEmpty()) {
            return false;
        }
        VehicleData firstVehicle = item.serviceData.getVehicles().get(0);
        return true;
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a PredictionAdapterItem throws ClassCastException.
        return compareItem((PredictionAdapterItem) o);
    }

    public int compareItem(PredictionAdapterItem o) {
        // Both items need a non-null serviceData; items built by the Context constructor have
        // none.
        return serviceData.compareTo(o.getServiceData());
    }

    public ActivationAndTriggerData getActivation() {
        return activation;
    }

    public void setActivation(ActivationAndTriggerData activation) {
        this.activation = activation;
    }
}
