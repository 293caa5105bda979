/*
 * Application class that runs process-wide setup in onCreate and holds shared static state: the
 * session, recharge availability and a date range, each null until set. Setup runs in this order:
 * the device-identifier refresh through AppUtil.updateAndSave, then general initialization with an
 * error logger and its config, then the session and places services, then the reporter.
 */
package selteno.jbus;

import android.location.Criteria;
import android.support.multidex.MultiDexApplication;

import selteno.jbus.recarga.rest.data.DisponibilidadeRecargaVO;

import java.util.Date;

import unnamed.AppInitializer;
import unnamed.ErrorLogConfig;
import unnamed.ErrorLogger;
import unnamed.PlacesInitializer;
import unnamed.Reporter;
import unnamed.Session;
import unnamed.SessionFactory;
import unnamed.SessionManager;

public class CittaBusApplication extends MultiDexApplication {
	
	private static SessionManager sessionManager;

	/** The session. */
	private static Session session;
	
	/**
	 * Shared between screens through the static getters and setters. The values last only as long
	 * as the process, because nothing here saves them.
	 */
	private static DisponibilidadeRecargaVO rechargeAvailability;
	private static Date dateFrom;
	private static Date dateTo;

	/**
	 * Inits the services.
	 */
	private void initServices(){
		// The manager is disabled before the session created below is attached to it.
		sessionManager = SessionManager.get(this);
		sessionManager.setEnabled(false);
		session = SessionFactory.create(this);
		sessionManager.setSession(session);
		// Start the places initializer.
		PlacesInitializer.init(this);
		
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW);	
    }
	
	/**
	 * Gets the session.
	 *
	 * @return the session
	 */
	public static Session getSession(){
		// Null until initServices has run from onCreate.
		return session;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		AppUtil.updateAndSave(this);
		AppInitializer.init(this, new ErrorLogger(), new ErrorLogConfig());
		initServices();
		Reporter.start(getApplicationContext());
	}
	
	/**
	 * A plain holder. Nothing here checks dateFrom against dateTo.
	 */
	public static Date getDateFrom() {
		return dateFrom;
	}

	public static void setDateFrom(Date dateFrom) {
		CittaBusApplication.dateFrom = dateFrom;
	}

	public static DisponibilidadeRecargaVO getRechargeAvailability() {
		return rechargeAvailability;
	}

	public static void setRechargeAvailability(
			DisponibilidadeRecargaVO rechargeAvailability) {
		CittaBusApplication.rechargeAvailability = rechargeAvailability;
	}

	public static Date getDateTo() {
		return dateTo;
	}

	public static void setDateTo(Date dateTo) {
		CittaBusApplication.dateTo = dateTo;
	}
}
