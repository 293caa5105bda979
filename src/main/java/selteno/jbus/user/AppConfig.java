/*
 * Bundles the home and work AddressRegister entries with the favorite services and stops. Only the
 * addresses are written to the preferences JSON, since the favorite lists carry
 * AddressRegisterUtil.Exclude. The constructors taking a Context, and putFavorites, fill those
 * lists from DatabaseHelper instead.
 */
package selteno.jbus.user;

import android.content.Context;

import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.stops.data.StopData;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseHelper;

public class AppConfig {
    private AddressRegister homeAddressRegister;
    private AddressRegister workAddressRegister;

	@AddressRegisterUtil.Exclude
    private List<ServiceData>  favoriteServicesList;
	@AddressRegisterUtil.Exclude
    private List<StopData> favoriteStopsList;

    /**
     * Makes empty addresses and empty favorite lists without touching the database. Gson also uses
     * this constructor when reading the stored JSON, which is why loaded configs start with empty
     * favorites.
     */
    public AppConfig() {
        this.homeAddressRegister = new AddressRegister(AddressRegister.AddressType.Home);
        this.workAddressRegister = new AddressRegister(AddressRegister.AddressType.Work);
        this.favoriteServicesList = new ArrayList<>();
        this.favoriteStopsList = new ArrayList<>();
    }

    /**
     * Keeps the given registers as they are, possibly null, and loads favorites from the database,
     * so callers must write new favorites there first.
     */
    public AppConfig(AddressRegister homeAddressRegister, AddressRegister workAddressRegister, Context context) {
        this.homeAddressRegister = homeAddressRegister;
        this.workAddressRegister = workAddressRegister;
        putFavorites(context);
    }

    public AppConfig(Context context) {
        this.homeAddressRegister = new AddressRegister(AddressRegister.AddressType.Home);
        this.workAddressRegister = new AddressRegister(AddressRegister.AddressType.Work);
        putFavorites(context);
    }

    /**
     * Replaces both lists with whatever the database returns now, discarding any lists set
     * earlier.
     */
    public void putFavorites(Context context) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        this.favoriteServicesList = databaseHelper.getFavoriteServices();
        this.favoriteStopsList = databaseHelper.getFavoriteStops();
    }

    public AddressRegister getHomeAddressRegister() {
        return homeAddressRegister;
    }

    public void setHomeAddressRegister(AddressRegister homeAddressRegister) {
        this.homeAddressRegister = homeAddressRegister;
    }

    public AddressRegister getWorkAddressRegister() {
        return workAddressRegister;
    }

    public void setWorkAddressRegister(AddressRegister workAddressRegister) {
        this.workAddressRegister = workAddressRegister;
    }

    public List<ServiceData> getFavoriteServicesList() {
        return this.favoriteServicesList;
    }

    public void setFavoriteServicesList(List<ServiceData> serviceList) {
        this.favoriteServicesList = serviceList;
    }

    public List<StopData> getFavoriteStopsList() {
        return this.favoriteStopsList;
    }

    public void setFavoriteStopsList(List<StopData> stopList) {
        this.favoriteStopsList = stopList;
    }
}
