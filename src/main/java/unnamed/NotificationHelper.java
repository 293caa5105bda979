package unnamed;

import android.view.View;

import selteno.jbus.R;
import selteno.jbus.rest.notification.data.NotificationData;
import selteno.jbus.stops.fragment.predictionsFragment.reports.NotificationType;
import selteno.jbus.stops.fragment.predictionsFragment.reports.holders.DialogHolderBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user reports ("notifications" to the server, see NotificationsRest) that each report dialog
 * offers, their labels, and how a chosen kind is split into the type and detail that
 * DialogHolderBase.buildNotification expects.
 */
public final class NotificationHelper {

    /**
     * Receives a report built from the dialog, ready to be sent.
     */
    public interface Callback {
        void onNotificationReady(View view, NotificationData notification);
    }

    private static final List<NotificationType> SECURITY = Arrays.asList(
            NotificationType.Security_Assault,
            NotificationType.Security_Violence,
            NotificationType.Security_Sexual_Harassment,
            NotificationType.Security_Other);

    private static final List<NotificationType> STOP = Arrays.asList(
            NotificationType.User_Stop_Problem,
            NotificationType.User_Stop_Cleanliness,
            NotificationType.User_Stop_Stocking,
            NotificationType.User_Stop_Security,
            NotificationType.User_Service_Missing);

    private static final List<NotificationType> VEHICLE = Arrays.asList(
            NotificationType.User_Vehicle_Not_Stopped,
            NotificationType.User_Vehicle_Service_Delay,
            NotificationType.User_Vehicle_Stocking,
            NotificationType.User_Vehicle_Cleanliness,
            NotificationType.User_Vehicle_Problem,
            NotificationType.User_Vehicle_Driver_Avaliation);

    private static final List<NotificationType> SERVICE = Arrays.asList(
            NotificationType.User_Service_Wrong_Prediction,
            NotificationType.User_Service_Wrong_Itinerary,
            NotificationType.User_Service_Stop_Missing);

    private NotificationHelper() {
    }

    /**
     * The kinds offered by a dialog: a stop gets the stop reports, a service its line reports, the
     * route monitor (one vehicle on one line) the vehicle and line reports. Every dialog also
     * offers the security reports, accidents and "other".
     */
    public static List<NotificationType> typesFor(DialogHolderBase.DialogType dialogType) {
        List<NotificationType> types = new ArrayList<NotificationType>();
        switch (dialogType) {
            case Stop:
                types.addAll(STOP);
                break;
            case Service:
                types.addAll(SERVICE);
                types.add(NotificationType.User_Vehicle_Service_Delay);
                break;
            case RouteMonitor:
                types.addAll(VEHICLE);
                types.addAll(SERVICE);
                break;
        }
        types.addAll(SECURITY);
        types.add(NotificationType.User_Accident);
        types.add(NotificationType.User_Other);
        return types;
    }

    /**
     * The security kinds are sent as type "Security" with the kind as detail (buildNotification
     * then moves the detail into the type); any other kind is the type itself.
     */
    public static boolean isSecurity(NotificationType type) {
        return SECURITY.contains(type);
    }

    public static String typeOf(NotificationType type) {
        return isSecurity(type) ? NotificationType.Security.getValue() : type.getValue();
    }

    /**
     * Null for kinds that have no detail.
     */
    public static String detailOf(NotificationType type) {
        return isSecurity(type) ? type.getValue() : null;
    }

    public static int labelOf(NotificationType type) {
        switch (type) {
            case Security_Sexual_Harassment:
                return R.string.report_type_security_sexual_harassment;
            case Security_Assault:
                return R.string.report_type_security_assault;
            case Security_Violence:
                return R.string.report_type_security_violence;
            case Security_Other:
                return R.string.report_type_security_other;
            case User_Accident:
                return R.string.report_type_accident;
            case User_Service_Missing:
                return R.string.report_type_service_missing;
            case User_Stop_Cleanliness:
                return R.string.report_type_stop_cleanliness;
            case User_Stop_Stocking:
                return R.string.report_type_stop_crowded;
            case User_Stop_Problem:
                return R.string.report_type_stop_problem;
            case User_Stop_Security:
                return R.string.report_type_stop_security;
            case User_Vehicle_Not_Stopped:
                return R.string.report_type_vehicle_not_stopped;
            case User_Vehicle_Cleanliness:
                return R.string.report_type_vehicle_cleanliness;
            case User_Vehicle_Stocking:
                return R.string.report_type_vehicle_crowded;
            case User_Vehicle_Problem:
                return R.string.report_type_vehicle_problem;
            case User_Vehicle_Driver_Avaliation:
                return R.string.report_type_vehicle_driver;
            case User_Vehicle_Service_Delay:
                return R.string.report_type_vehicle_delay;
            case User_Service_Wrong_Itinerary:
                return R.string.report_type_service_wrong_itinerary;
            case User_Service_Wrong_Prediction:
                return R.string.report_type_service_wrong_prediction;
            case User_Service_Stop_Missing:
                return R.string.report_type_service_stop_missing;
            case Security:
                return R.string.report_type_security;
            default:
                return R.string.report_type_other;
        }
    }
}
