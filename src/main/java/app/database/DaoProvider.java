/*
 * Maps query-key types to the data source that serves them, and hands out DAO wrappers backed by
 * one shared database. getDataSource dispatches on the runtime class of the key to one of the
 * getters. Most getters create their DAO lazily on the database object under a lock on that
 * object, keep it in a field there, and wrap it in a new repository object on each call. DAO
 * instances are therefore shared across all callers, while the wrappers are not.
 */
package app.database;

import app.alert.AlertDao;
import app.cache.CacheRepository;
import app.cachedb.CacheDao;
import app.counter.CounterDao;
import app.decode.DecodeSettings;
import app.line.LineDao;
import app.message.MessageDao;
import app.notice.NoticeDao;
import app.payment.PaymentRepository;
import app.place.PlaceRepository;
import app.query.alert.AlertQuery;
import app.query.alert.AlertSummaryQuery;
import app.query.counter.CounterQuery;
import app.query.line.LineQuery;
import app.query.live.MessageQuery;
import app.query.live.NoticeQuery;
import app.query.live.TripQuery;
import app.query.payment.PaymentQuery;
import app.query.paymentdetails.PaymentDetailsQuery;
import app.query.place.PlaceQuery;
import app.query.preference.PreferenceQuery;
import app.query.recharge.RechargeQuery;
import app.query.schedule.ScheduleQuery;
import app.query.stop.StopCacheQuery;
import app.query.stop.StopQuery;
import app.query.summary.SummaryQuery;
import app.query.vehicle.VehicleQuery;
import app.recharge.RechargeDao;
import app.repository.CounterRepository;
import app.repository.DaoRepository;
import app.repository.PaymentDao;
import app.schedule.ScheduleDao;
import app.settings.PreferenceDao;
import app.settings.SettingsDao;
import app.source.DataSource;
import app.stop.StopDao;
import app.trip.TripDao;
import app.util.QueryKey;
import app.vehicle.VehicleDao;

import br.com.selteno.belnorel.BelnorelDb;
import br.com.selteno.belnorel.BelnorelDb_Impl;

public final class DaoProvider {
    /**
     * Held as the base type, but every getter casts it to the concrete database class, so the
     * instance passed in must be that class or a ClassCastException follows.
     */
    public final DatabaseBase database;

    public DaoProvider(BelnorelDb database) {
        this.database = database;
    }

    // Picks the data source that serves the given key
    public final DataSource getDataSource(QueryKey queryKey) {
        DataSource none = null;
        DataSource source;
        // Branches are tested from top to bottom and the first matching type wins, so if one key
        // class extends another, the subclass branch must stay above the parent's branch.
        if (queryKey instanceof PaymentQuery) {
            source = getPaymentDao();
        } else if (queryKey instanceof CounterQuery) {
            source = getCounterDao();
        } else if (queryKey instanceof NoticeQuery) {
            source = getNoticeDao();
        } else if (queryKey instanceof AlertSummaryQuery) {
            // The summary sources are read straight from fields on the database rather than built
            // lazily, so they can be null, and the method then returns null.
            source = ((BelnorelDb)this.database).alertSummarySource;
            if (source == null) {
                source = null;
            }
        } else if (queryKey instanceof SummaryQuery) {
            source = ((BelnorelDb)this.database).summarySource;
            if (source == null) {
                source = null;
            }
        } else if (queryKey instanceof PaymentDetailsQuery) {
            // Payment and payment-details keys share one payment DAO, and each call gets its own
            // wrapper.
            source = getPaymentDao();
        } else if (queryKey instanceof PlaceQuery) {
            source = getPlaceDao();
        } else if (queryKey instanceof LineQuery) {
            source = getLineDao();
        } else if (queryKey instanceof PreferenceQuery) {
            source = getPreferenceDao();
        } else if (queryKey instanceof StopCacheQuery) {
            source = getCacheDao();
        } else if (queryKey instanceof DecodeSettings) {
            // Settings keys get the settings DAO, created inline with the same lock-and-recheck
            // pattern the getters use, and wrapped in a DaoRepository.
            BelnorelDb_Impl db = (BelnorelDb_Impl)this.database;
            SettingsDao dao;
            if (db.settingsDao != null) {
                dao = db.settingsDao;
            } else {
                synchronized (db) {
                    if (db.settingsDao == null) {
                        db.settingsDao = new SettingsDao(db);
                    }
                    dao = db.settingsDao;
                }
            }
            source = new DaoRepository(dao);
        } else if (queryKey instanceof VehicleQuery) {
            source = getVehicleDao();
        } else if (queryKey instanceof AlertQuery) {
            source = getAlertDao();
        } else if (queryKey instanceof RechargeQuery) {
            source = getRechargeDao();
        } else if (queryKey instanceof ScheduleQuery) {
            source = getScheduleDao();
        } else if (queryKey instanceof StopQuery) {
            source = getStopDao();
        } else if (queryKey instanceof TripQuery) {
            source = getTripDao();
        } else {
            // A key of any type not listed above fails here with an exception instead of returning
            // null.
            if (!(queryKey instanceof MessageQuery)) {
                throw new an.q_2();
            }
            source = getMessageDao();
        }
        // A null source comes back as null, so callers must handle a missing source.
        return source instanceof DataSource ? source : none;
    }

    // Each DAO is created lazily on the database instance, at most once
    public final CounterRepository getCounterDao() {
        BelnorelDb_Impl db = (BelnorelDb_Impl)this.database;
        CounterDao dao;
        // The field is first read without the lock; the check repeated inside the lock covers
        // threads that raced past a null read together.
        if (db.counterDao != null) {
            dao = db.counterDao;
        } else {
            // Locking on the database object makes the creation of every DAO type wait on the same
            // lock, not just the counter DAO.
            synchronized (db) {
                if (db.counterDao == null) {
                    db.counterDao = new CounterDao(db);
                }
                dao = db.counterDao;
            }
        }
        // Counter keys get a CounterRepository rather than a DaoRepository, with a new wrapper
        // around the shared DAO on each call.
        return new CounterRepository(dao);
    }

    /**
     * Serves StopQuery keys with a new DaoRepository around the shared StopDao.
     */
    public final DaoRepository getStopDao() {
        BelnorelDb_Impl db = (BelnorelDb_Impl)this.database;
        StopDao dao;
        if (db.stopDao != null) {
            dao = db.stopDao;
        } else {
            synchronized (db) {
                if (db.stopDao == null) {
                    db.stopDao = new StopDao(db);
                }
                dao = db.stopDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Serves LineQuery keys with a new DaoRepository around the shared LineDao.
     */
    public final DaoRepository getLineDao() {
        BelnorelDb_Impl db = (BelnorelDb_Impl)this.database;
        LineDao dao;
        if (db.lineDao != null) {
            dao = db.lineDao;
        } else {
            synchronized (db) {
                if (db.lineDao == null) {
                    db.lineDao = new LineDao(db);
                }
                dao = db.lineDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Serves TripQuery keys with a new DaoRepository around the shared TripDao.
     */
    public final DaoRepository getTripDao() {
        BelnorelDb_Impl db = (BelnorelDb_Impl)this.database;
        TripDao dao;
        if (db.tripDao != null) {
            dao = db.tripDao;
        } else {
            synchronized (db) {
                if (db.tripDao == null) {
                    db.tripDao = new TripDao(db);
                }
                dao = db.tripDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Serves AlertQuery keys with a new DaoRepository around the shared AlertDao.
     */
    public final DaoRepository getAlertDao() {
        BelnorelDb_Impl db = (BelnorelDb_Impl)this.database;
        AlertDao dao;
        if (db.alertDao != null) {
            dao = db.alertDao;
        } else {
            synchronized (db) {
                if (db.alertDao == null) {
                    db.alertDao = new AlertDao(db);
                }
                dao = db.alertDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Serves ScheduleQuery keys with a new DaoRepository around the shared ScheduleDao.
     */
    public final DaoRepository getScheduleDao() {
        BelnorelDb_Impl db = (BelnorelDb_Impl)this.database;
        ScheduleDao dao;
        if (db.scheduleDao != null) {
            dao = db.scheduleDao;
        } else {
            synchronized (db) {
                if (db.scheduleDao == null) {
                    db.scheduleDao = new ScheduleDao(db);
                }
                dao = db.scheduleDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Serves PreferenceQuery keys with a new DaoRepository around the shared PreferenceDao.
     */
    public final DaoRepository getPreferenceDao() {
        BelnorelDb_Impl db = (BelnorelDb_Impl)this.database;
        PreferenceDao dao;
        if (db.preferenceDao != null) {
            dao = db.preferenceDao;
        } else {
            synchronized (db) {
                if (db.preferenceDao == null) {
                    db.preferenceDao = new PreferenceDao(db);
                }
                dao = db.preferenceDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Unlike the other getters, this one returns the shared NoticeDao itself rather than a
     * wrapper, so callers hold the cached instance directly.
     */
    public final NoticeDao getNoticeDao() {
        BelnorelDb_Impl db = (BelnorelDb_Impl)this.database;
        NoticeDao dao;
        if (db.noticeDao != null) {
            dao = db.noticeDao;
        } else {
            synchronized (db) {
                if (db.noticeDao == null) {
                    db.noticeDao = new NoticeDao(db);
                }
                dao = db.noticeDao;
            }
        }
        return dao;
    }

    /**
     * Serves MessageQuery keys, the last branch before the unmatched-type exception.
     */
    public final DaoRepository getMessageDao() {
        BelnorelDb_Impl db = (BelnorelDb_Impl)this.database;
        MessageDao dao;
        if (db.messageDao != null) {
            dao = db.messageDao;
        } else {
            synchronized (db) {
                if (db.messageDao == null) {
                    db.messageDao = new MessageDao(db);
                }
                dao = db.messageDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Serves both PaymentQuery and PaymentDetailsQuery keys, wrapping the shared PaymentDao in a
     * PaymentRepository.
     */
    public final PaymentRepository getPaymentDao() {
        BelnorelDb_Impl db = (BelnorelDb_Impl)this.database;
        PaymentDao dao;
        if (db.paymentDao != null) {
            dao = db.paymentDao;
        } else {
            synchronized (db) {
                if (db.paymentDao == null) {
                    db.paymentDao = new PaymentDao(db);
                }
                dao = db.paymentDao;
            }
        }
        return new PaymentRepository(dao);
    }

    /**
     * Nothing is cached here: whatever getUserDao returns is wrapped, so any reuse of the user DAO
     * depends on that method.
     */
    public final PlaceRepository getPlaceDao() {
        return new PlaceRepository(((BelnorelDb_Impl)this.database).getUserDao());
    }

    /**
     * Serves RechargeQuery keys with a new DaoRepository around the shared RechargeDao.
     */
    public final DaoRepository getRechargeDao() {
        BelnorelDb_Impl db = (BelnorelDb_Impl)this.database;
        RechargeDao dao;
        if (db.rechargeDao != null) {
            dao = db.rechargeDao;
        } else {
            synchronized (db) {
                if (db.rechargeDao == null) {
                    db.rechargeDao = new RechargeDao(db);
                }
                dao = db.rechargeDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Serves VehicleQuery keys with a new DaoRepository around the shared VehicleDao.
     */
    public final DaoRepository getVehicleDao() {
        BelnorelDb_Impl db = (BelnorelDb_Impl)this.database;
        VehicleDao dao;
        if (db.vehicleDao != null) {
            dao = db.vehicleDao;
        } else {
            synchronized (db) {
                if (db.vehicleDao == null) {
                    db.vehicleDao = new VehicleDao(db);
                }
                dao = db.vehicleDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * StopCacheQuery keys land here, and the shared CacheDao is wrapped in a CacheRepository.
     */
    public final CacheRepository getCacheDao() {
        BelnorelDb_Impl db = (BelnorelDb_Impl)this.database;
        CacheDao dao;
        if (db.cacheDao != null) {
            dao = db.cacheDao;
        } else {
            synchronized (db) {
                if (db.cacheDao == null) {
                    db.cacheDao = new CacheDao(db);
                }
                dao = db.cacheDao;
            }
        }
        return new CacheRepository(dao);
    }
}
