/*
 * Coordinates a session built from a remote config. syncConfig and initialize both take the shared
 * mutex, resolve a RemoteConfig through resolveCachedConfig, put it in the store, fetch a session
 * for it and pass the session's outcome to handleResult, which emits a progress code and may do
 * follow-up store work. resolveCachedConfig reuses the config stored under id 4395 unless it has
 * passed the age threshold or was invalidated after it was created, in which case a fetcher may
 * refresh it. bootstrap runs Bootstrap.prepare, requestWithDeps (which supplies the scan config
 * through fetchAndCache) and initialize in that order, and completes the result deferred with the
 * first failure or with the final outcome.
 */
package app.callback

import android.content.Context
import app.boot.Bootstrap
import app.busroute.AppContextHolder
import app.busroute.ScanConfig
import app.busroute.ScanConfigJson
import app.components.MissingComponentsException
import app.config.RemoteConfig
import app.data.DataHolder
import app.data2.CoroutineHost
import app.error.ClosedStateException
import app.error3.InvalidConfigException
import app.error3.InvalidInputException
import app.errors2.InvalidArgumentException
import app.keys3.KeyStrings
import app.location2.ErrorReporter
import app.parse.RawParser
import app.providers.Me
import app.raw.RawData
import app.result.Error
import app.result.Ok
import app.result.Result
import app.session.SessionResult
import app.status.UnexpectedStatusException
import app.store.LocalStore
import app.sync4.SyncJob
import com.google.gson.JsonObject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Loads, refreshes and caches the remote configuration and drives the session built from it.
 *
 * All work that touches the database runs under [mutex].
 */
class RemoteConfigRepository(
    private val context: Context,
    private val strict: Boolean,
    private val autoStart: Boolean,
    private val store: LocalStore,
) {
    /**
     * Kotlin runs initializers in declaration order, so the context is registered before mutex and
     * result exist and before any method can run.
     */
    init {
        AppContextHolder.initialize(context)
    }

    /**
     * Mutex is not reentrant, so code that holds it must not call syncConfig, requestWithDeps or
     * initialize.
     */
    private val mutex = Mutex()
    /**
     * CompletableDeferred.complete ignores later calls, so the first failing bootstrap step, or
     * the final outcome, is the value that stays.
     */
    private val result = CompletableDeferred<Result<SessionResult>>()

    /**
     * The delayed call finds job already set and so schedules nothing more, which means at most
     * one delayed re-check per instance.
     */
    @Volatile
    private var job: Job? = null

    /**
     * Starts a session for the given ids.
     *
     * @param limit Session mode, either 2 or 1.
     * @param userName Source of the raw config data; required in strict mode.
     * @param callback Receives progress codes.
     * @return The session result, or the failure that stopped it.
     */
    suspend fun syncConfig(
        label: List<String>,
        limit: Int,
        expiration: Long,
        userName: String?,
        callback: (Int) -> Unit,
    ): Result<SessionResult> {
        // runCatching covers the callback and all the locked work, so an exception from any step,
        // including the callback itself, becomes an Error instead of escaping.
        val outcome = SyncJob.fromResult(runCatching {
            // Code 6 is emitted before the lock is requested, so it can arrive while another
            // locked call is still running.
            callback(6)

            mutex.withLock {
                if (strict && userName == null) {
                    throw InvalidInputException()
                }

                if (limit !in listOf(2, 1)) {
                    throw InvalidConfigException()
                }

                val database = SyncJob.wrap(store.getDatabase())
                val dependencies = DataHolder(database)

                // This clears the stopped flag that initialize checks under nameKey, so a later
                // initialize resumes instead of throwing SessionStoppedException. commit writes
                // synchronously before the session starts.
                dependencies.settings.preferences.edit()
                    .putBoolean(dependencies.settings.nameKey.value, false)
                    .commit()

                val loaded = resolveCachedConfig(dependencies, userName)
                store.put(loaded)
                val session = SyncJob.wrap(store.fetch(loaded))

                // Code 4 marks the session start, and handleResult then emits 7, 3 or 5 depending
                // on the status.
                callback(4)
                val started = session.start(label, limit, expiration)
                SyncJob.wrap(handleResult(loaded, started, callback))
            }
        })
        // Any failure, whether from validation, storage or the session, is reported as code 1
        // after the lock has been released.
        if (outcome is Error) {
            callback(1)
        }
        return outcome
    }

    /**
     * Returns the stored config, or a newly built one, refreshing it remotely when it is
     * too old or has been invalidated.
     */
    suspend fun resolveCachedConfig(label: DataHolder, userName: String?): RemoteConfig {
        // requestWithDeps reads the config from the same fixed id.
        var stored = label.database.configs.get(4395L) as RemoteConfig?
        if (stored != null) {
            // A parsed raw value replaces the stored one only when it differs, so an unchanged
            // userName, or one that parses to null, causes no write.
            val parsed = RawParser.parse(userName)
            if (parsed != null && parsed != stored.raw) {
                stored = stored.copy(raw = parsed)
                label.saveConfig(stored)
            }
        }
        val cached = stored
        // lazy defers parsing until a refresh or a build needs it. It prefers freshly parsed data
        // and falls back to the cached raw.
        val raw by lazy { RawParser.parse(userName) ?: cached?.raw }

        if (cached != null) {
            val createdAt = cached.createdAt
            val age = System.currentTimeMillis() - createdAt
            // Long.MAX_VALUE marks "never invalidated"
            val invalidatedAt = label.settings.preferences
                .getLong(label.settings.invalidatedAtKey.value, Long.MAX_VALUE)
                .takeIf { it != Long.MAX_VALUE }
            // Invalidation counts only when it happened after this config was created. For
            // example, createdAt 1000 with invalidatedAt 900 leaves the config valid.
            val invalidated = invalidatedAt != null && invalidatedAt > createdAt
            // If no fetcher is available, the stale cached config is returned as it is.
            if (age >= 259716933L || invalidated) {
                val fetcher = SyncJob.valueOrNull(store.fetcher(cached))
                if (fetcher != null) {
                    val refreshed = fetcher.refresh(raw) ?: return cached
                    label.saveConfig(refreshed)
                    return refreshed
                }
            }
            return cached
        }

        // With nothing stored, a default config is built. It is saved only if a fetcher refreshes
        // it; otherwise it is returned without being saved.
        val created = build(context, raw)
        val fetcher = SyncJob.valueOrNull(store.fetcher(created)) ?: return created
        val refreshed = fetcher.refresh(raw) ?: return created
        label.saveConfig(refreshed)
        return refreshed
    }

    /**
     * Returns the stored scan config while it is younger than its max age, otherwise loads a
     * new one through [config] and stores it as JSON.
     */
    suspend fun fetchAndCache(dependencies: DataHolder, config: suspend () -> ScanConfig?): ScanConfig {
        val storedJson = dependencies.settings.preferences
            .getString(dependencies.settings.scanConfigKey.value, null)
        // A missing JSON string, or one that parses to null, falls through to a fresh load.
        val stored = storedJson?.let { ScanConfigJson.parse(it) }
        if (stored != null) {
            val fetchedAt = stored.fetchedAt
            // A config without fetchedAt always counts as expired. For example, fetchedAt 10000,
            // maxAge 5000 and now 15000 give an age of 5000, which is expired because the test is
            // >=.
            val expired = fetchedAt == null || System.currentTimeMillis() - fetchedAt >= stored.maxAge
            if (!expired) {
                return stored
            }
        }

        // When the loader yields null, an all-null ScanConfig is returned and nothing is written,
        // so the stale stored JSON stays in place.
        val fetched = config()
            ?: return ScanConfig(null, null, null, null, null, null, null, null, null, null, null)

        val json = JsonObject()
        with(KeyStrings) {
            json.addProperty(m + s + b + c(), fetched.scanInterval)
            json.addProperty(m + s + b + q + s + k + p + s + k + u + z, fetched.scanWindow)
            json.addProperty(ScanConfigJson.retryCountKey(), fetched.retryCount)
            json.addProperty(ScanConfigJson.retryDelayKey(), fetched.retryDelay)
            json.addProperty(u + k + n + g + b + g + m + c + q + t + g + f + b + c(), fetched.batchSize)
            json.addProperty(t + g + o + f + b + s() + b + e + j + c + o + i + g + b + r(), fetched.minDistance)
            json.addProperty(
                t + g + o + f + b + u + k + n + g + b + g + m + c + q + t + g + f + b + r(),
                fetched.maxDistance,
            )
            json.addProperty(t + g + o + f + b + w + q + o + b + e + j + c + o + i + g + b + r(), fetched.accuracy)
            json.addProperty(ScanConfigJson.maxAgeKey(), fetched.maxAge)
            json.addProperty(k + t + b + g + o + c + d + m + g + f, fetched.enabled)
            // fetchedAt is added only when it is non-null. A stored config without it counts as
            // expired on every later call, so it is loaded again each time.
            if (fetched.fetchedAt != null) {
                json.addProperty(ScanConfigJson.fetchedAtKey(), fetched.fetchedAt)
            }
        }
        // commit writes synchronously and replaces any earlier JSON under scanConfigKey.
        dependencies.settings.preferences.edit()
            .putString(dependencies.settings.scanConfigKey.value, json.toString())
            .commit()
        return fetched
    }

    /**
     * Loads the stored (or a newly built) config, lets [loadScanConfig] supply the scan config
     * and saves both to the store.
     */
    suspend fun requestWithDeps(
        loadScanConfig: suspend (RemoteConfig, DataHolder) -> ScanConfig,
    ) = SyncJob.fromResult(runCatching {
        // The stored config, or a default one, is used as it is. Unlike resolveCachedConfig,
        // nothing here refreshes it.
        mutex.withLock {
            val dependencies = DataHolder(SyncJob.wrap(store.getDatabase()))
            val finalConfig = dependencies.database.configs.get(4395L) as RemoteConfig?
                ?: build(context, null)
            if (strict && finalConfig.raw == null) {
                throw InvalidArgumentException()
            }
            // loadScanConfig runs while the lock is held, so it must not call another locked
            // method of this class.
            val scanConfig = loadScanConfig(finalConfig, dependencies)
            SyncJob.wrap(store.save(finalConfig, scanConfig))
        }
    })

    /**
     * Starts the background job when enabled and reports whether any provider is registered.
     */
    fun checkAvailability(): Result<Unit> {
        // The launched coroutine calls this method again after the delay. Because job is set by
        // then, that call only re-checks the providers.
        if (autoStart && job == null) {
            job = CoroutineHost.appScope().launch {
                delay(41448L)
                checkAvailability()
            }
        }

        // An exception from the provider lookup counts as unavailable, just like an empty key set;
        // both give ClosedStateException.
        val available = runCatching {
            Me.provider().keys.isNotEmpty()
        }.getOrNull()

        return if (available == true) {
            Ok(Unit)
        } else {
            Error(ClosedStateException())
        }
    }

    /**
     * Acts on the status of a finished session and emits the matching progress code.
     */
    fun handleResult(
        config: RemoteConfig,
        result: Result<SessionResult>,
        emitter: (Int) -> Unit,
    ): Result<SessionResult> = when (result) {
        is Error -> result
        is Ok -> {
            val sessionResult = result.value
            when (sessionResult.status) {
                0 -> {
                    emitter(7)
                    Ok(sessionResult)
                }
                1 -> {
                    // The close is launched on the background scope, so handleResult returns
                    // before the database is closed. A missing database result, or one that yields
                    // null, skips the close.
                    val database = store.databaseResult?.let { SyncJob.valueOrNull(it) }
                    CoroutineHost.backgroundScope().launch {
                        database?.close()
                    }
                    val value = result.value
                    emitter(3)
                    Ok(value)
                }
                // The store updates run in the order shown, and code 5 is emitted only after them.
                2 -> SyncJob.fromResult(runCatching {
                    SyncJob.wrap(SyncJob.fromResult(runCatching {
                        store.put(config)
                        store.updateSchedule(config)
                        store.updateLimits(config)
                        store.updateRegion(config)
                        store.updateFlags(config)
                    }))
                    emitter(5)
                    SyncJob.wrap(Ok(sessionResult))
                })
                else -> Error(UnexpectedStatusException())
            }
        }
    }

    /**
     * Resumes the stored session unless it was stopped.
     */
    suspend fun initialize(): Result<SessionResult> = SyncJob.fromResult(runCatching {
        mutex.withLock {
            val dependencies = DataHolder(SyncJob.wrap(store.getDatabase()))
            // A true flag under nameKey, which only syncConfig clears, stops the resume.
            if (dependencies.settings.preferences.getBoolean(dependencies.settings.nameKey.value, false)) {
                throw SessionStoppedException()
            }
            val config = resolveCachedConfig(dependencies, null)
            store.put(config)
            // This check runs after store.put, so a config that is rejected here has already been
            // stored.
            if (strict && config.raw == null) {
                throw InvalidArgumentException()
            }
            // Besides checking the providers, checkAvailability may start the delayed background
            // job when autoStart is set.
            SyncJob.wrap(checkAvailability())
            val session = SyncJob.wrap(store.fetch(config))
            val resumed = session.resume(false)
            // The empty emitter drops the progress codes that handleResult would emit on resume.
            SyncJob.wrap(handleResult(config, resumed) { })
        }
    })

    /**
     * Prepares the store, saves the configs, resumes the session and publishes the outcome.
     */
    suspend fun bootstrap(): Result<SessionResult> {
        // Each step's failure is published to result before it reaches SyncJob.wrap.
        val prepared = SyncJob.fromResult(runCatching {
            Bootstrap.prepare(store.context)
        })
        if (prepared is Error) {
            result.complete(Error(prepared.throwable))
        }
        SyncJob.wrap(prepared)

        // Because fetchAndCache receives a loader, a stored scan config that is still fresh avoids
        // calling store.loadScanConfig.
        val saved = requestWithDeps { config, dependencies ->
            fetchAndCache(dependencies) { store.loadScanConfig(config) }
        }
        if (saved is Error) {
            result.complete(Error(saved.throwable))
        }
        SyncJob.wrap(saved)

        // initialize takes the mutex again only after requestWithDeps has released it.
        val outcome = initialize()
        if (outcome is Ok) {
            result.complete(Ok(outcome.value))
            // This runCatching result is discarded, so missing components, or a failure while
            // launching the worker, leave the returned outcome unchanged.
            SyncJob.fromResult(runCatching {
                val components = store.components ?: throw MissingComponentsException()
                val worker = SyncJob.wrap(components).syncWorker.value
                // The worker runs on its own dispatcher in the app scope and outlives this call.
                CoroutineHost.appScope().launch(worker.dispatcher.value) {
                    worker.run()
                }
                Unit
            })
        }
        // Only failures from initialize reach ErrorReporter here; failures from the earlier steps
        // are only published to result.
        if (outcome is Error) {
            result.complete(Error(outcome.throwable))
            ErrorReporter.report(outcome.throwable)
        }
        return outcome
    }

    companion object {
        /**
         * Volatile makes an instance assigned on one thread visible to readers on other threads.
         */
        @Volatile
        var instance: RemoteConfigRepository? = null
        val globalMutex = Mutex()

        /**
         * Builds a default config for [context] carrying [raw].
         */
        fun build(context: Context, raw: RawData?): RemoteConfig = RemoteConfig.createDefault(context, raw)
    }
}
