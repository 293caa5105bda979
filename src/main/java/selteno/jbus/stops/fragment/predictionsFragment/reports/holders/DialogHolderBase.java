package selteno.jbus.stops.fragment.predictionsFragment.reports.holders;

import android.content.Context;
import android.view.View;

import selteno.jbus.rest.notification.data.NotificationData;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.user.UserData;
import selteno.jbus.stops.ShowStopsOnMapActivity;
import selteno.jbus.stops.fragment.predictionsFragment.reports.NotificationType;
import selteno.jbus.user.User;

import unnamed.Alert;
import unnamed.GcmUtils;
import unnamed.LocationTracker;
import unnamed.NotificationHelper;
import unnamed.ReportDialog;
import unnamed.SessionManager;

public class DialogHolderBase {

    public DialogHolderBase(Context ctx, SessionManager uManager) {
        this.context = ctx;
        this.userManager = uManager;
    }
    public ReportDialog dialog;
    protected SessionManager userManager;
    public View view;
    public Context context;
    public StopData stop;
    public ServiceData service;
    public VehicleData vehicle;
    public NotificationHelper.Callback callback;

    private Alert alert;

    public void setAlert(int resourceId){
        alert=new Alert(resourceId);
    }

    public Alert getAlert(){
        return alert;
    }

    /**
     * Returns null when there is no current user or the user id is not positive. Otherwise the
     * result is filled from the user, the location and the stop, service and vehicle set on this
     * holder, each of which is optional.
     */
    public NotificationData buildNotification(String nType, String nTypeDetail, String nReport) {
        NotificationData ret=null;
        User u = userManager.getCurrentUser();
        if (u != null && u.getUserData().getId() > 0) {
            ret=new NotificationData();
            ret.setUser(new UserData());
            ret.getUser().setId(u.getUserData().getId());
            // This replaces the UserData created just above, so the notification carries the
            // current user's own object.
            ret.setUser(u.getUserData());

            // Security reports send the detail as their type
            if (!nType.equals(NotificationType.Security.getValue())) {
                ret.setType(nType);
                ret.setTypeDetail(nTypeDetail);
            } else {
                // For security reports the detail becomes the type, and the detail field stays
                // unset.
                ret.setType(nTypeDetail);
            }
            ret.setText(nReport);
            if (LocationTracker.getInstance().getLocation() != null) {
                ret.setLat(LocationTracker.getInstance().getLocation().getLatitude());
                ret.setLng(LocationTracker.getInstance().getLocation().getLongitude());
            }
            ret.setCreatedAt(System.currentTimeMillis());

            if (ShowStopsOnMapActivity.getFirstNearbyAgency() != null) {
                ret.setTransitAgencyM3p(ShowStopsOnMapActivity.getFirstNearbyAgency().getTransitAgencyid());
            }
            // Locale, address and neighborhood are copied only when a location fix exists, the
            // same guard as for the coordinates.
            if (LocationTracker.getInstance().getLocation() != null) {
                ret.setLocale(LocationTracker.getInstance().getLocale());
                ret.setAddress(LocationTracker.getInstance().getAddress());
                ret.setNeighborhood(LocationTracker.getInstance().getNeighborhood());
            }
            if (this.stop != null) {
                ret.setStopId(String.valueOf(this.stop.getId()));
            }
            if (this.service != null) {
                ret.setRouteId(String.valueOf(this.service.getRouteCode()));
                ret.setRouteName(this.service.getRouteMnemonic());
                ret.setServiceId(String.valueOf(this.service.getServiceId()));
                ret.setServiceName(this.service.getServiceMnemonic());
                ret.setCompanyId(this.service.getCompanyId());
            }
            if (this.vehicle != null) {
                ret.setVehiclePlate(this.vehicle.getPlate());
                ret.setVehiclePrefix(this.vehicle.getPrefix());
            }
            if (GcmUtils.isRegistered(context)) {
                ret.setGcm(GcmUtils.getRegistrationId(context));
            }
        }
        return ret;
    }

    /**
     * dialog must be set before this call. The view is attached before the controller shows it.
     */
    public void handleView(View v) {
         this.dialog.attach(v);
         this.dialog.getController().show();
    }

    public enum DialogType {
        Service,
        Stop,
        RouteMonitor
    }
}
