/*
 * Turns a LocationRequest into a network call on a ContactRequester, choosing the call by the
 * request's concrete type. Most branches build a JSON body from the request's fields and look up a
 * container string through StringCacheHelper. They pass both to ContactRequester.callWithDefaults,
 * together with a name from StringDecoder, the same name as a literal, a parameter map and the
 * caller's continuation. Two branches skip the body and call executeBlock or measureRequest with a
 * DNS mode singleton instead. The method returns whatever the requester returns, so the caller's
 * coroutine suspends or completes through it.
 */
package app.net;

import an.NoWhenBranchMatchedException;
import an.TuplesKt;

import app.batch.RecordJsonMapper;
import app.callback.MeasureRequest;
import app.callback.SessionBatch;
import app.codec.Base64Codec;
import app.contact.ContactRequester;
import app.contact.LoginCoroutine;
import app.data.wrap.TrackedList;
import app.decode.StringDecoder;
import app.dns.DnsConfig;
import app.dns.FamilyPreferringDns;
import app.dns.LoginDnsMode;
import app.dns.MeasureDnsMode;
import app.keys.KeyStrings;
import app.location3.IndexKey;
import app.location3.ZeroArgSingletonS;
import app.permissions.Trip;
import app.query.ParamsRequest;
import app.serialization.AdJsonMapper;
import app.serialization.ItemsJsonMapper;
import app.serialization.RequestParams;
import app.util.QuadValueRequest;
import app.util.StringCacheHelper;

import bn.MapsKt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import en.Continuation;

import location.service.LocationRequest;

import mn.Function0;

import java.util.Iterator;
import java.util.Map;

public final class RequestDispatcher {
    public final ContactRequester requester;
    /**
     * Stored but not read by dispatchRequest; the same Trip is also given to the requester.
     */
    public final Trip trip;

    /**
     * The argument order differs from ContactRequester's: errorMessageProvider moves before
     * phoneNumberProvider when the requester is built.
     */
    public RequestDispatcher(Trip trip, Base64Codec client, Function0<String> phoneNumberProvider, String deviceId, Function0<String> errorMessageProvider) {
        this.trip = trip;
        this.requester = new ContactRequester(trip, client, errorMessageProvider, phoneNumberProvider, deviceId);
    }

    public final Object dispatchRequest(LocationRequest request, Continuation continuation) {
        ContactRequester requester = this.requester;
        // The checks run in a fixed order and the first matching type wins, so a type that matched
        // two checks would always take the earlier branch.
        if (request instanceof TrackedList) {
            return requester.loadMapMenu((TrackedList) request, continuation);
        }
        if (request instanceof SessionBatch) {
            SessionBatch sessionBatch = (SessionBatch) request;
            // The container key for this branch is main_container, looked up in the requester's
            // cache, as in the RequestParams, IndexKey and QuadValueRequest branches.
            String container = StringCacheHelper.getOrCompute("main_container", requester.cache);
            String name = StringDecoder.decodeString("map_poi_legacy_menu");
            JsonObject jsonObject = new JsonObject();
            Integer id = sessionBatch.id;
            jsonObject.y(StringDecoder.decodeString("bus_type"), id);
            Iterable records = sessionBatch.records;
            RecordJsonMapper recordJsonMapper = RecordJsonMapper.INSTANCE;
            JsonArray recordsArray = new JsonArray();
            Iterator it = records.iterator();
            while (it.hasNext()) {
                // The shared RecordJsonMapper singleton turns each record into a JsonElement,
                // keeping the iteration order of records.
                recordsArray.v((JsonElement) recordJsonMapper.invoke(it.next()));
            }
            jsonObject.v(StringDecoder.decodeString("charging"), recordsArray);
            // An empty entries list leaves the key out entirely instead of sending an empty array.
            if (!sessionBatch.entries.isEmpty()) {
                Iterable entries = sessionBatch.entries;
                JsonArray entriesArray = new JsonArray();
                Iterator it2 = entries.iterator();
                while (it2.hasNext()) {
                    entriesArray.w(((Number) it2.next()).intValue());
                }
                jsonObject.v(StringDecoder.decodeString("ref"), entriesArray);
            }
            Integer count = sessionBatch.count;
            // count is optional and is written only when non-null; id, version, timestamp, label
            // and tag are passed to y or z without a null check.
            if (count != null) {
                jsonObject.y(StringDecoder.decodeString("bus_stop_end"), count);
            }
            Integer version = sessionBatch.version;
            jsonObject.y(StringDecoder.decodeString("delta_frame"), version);
            Long timestamp = sessionBatch.timestamp;
            jsonObject.y(StringDecoder.decodeString("failed"), timestamp);
            String label = sessionBatch.label;
            jsonObject.z(StringDecoder.decodeString("build"), label);
            String tag = sessionBatch.tag;
            jsonObject.z(StringDecoder.decodeString("campaign_banner_print"), tag);
            // The decoded name and its literal form are both passed; the body goes as finished
            // JSON text, and the map argument comes from MapsKt.i().
            return ContactRequester.callWithDefaults(requester, name, "map_poi_legacy_menu", jsonObject.toString(), container, MapsKt.i(), null, continuation, 80);
        }
        if (request instanceof RequestParams) {
            RequestParams requestParams = (RequestParams) request;
            String container = StringCacheHelper.getOrCompute("main_container", requester.cache);
            String name = StringDecoder.decodeString("map_poi_info_menu_address");
            JsonObject jsonObject = new JsonObject();
            // In this branch every key is looked up through StringCacheHelper in
            // requestParams.config rather than decoded by StringDecoder.
            String idsKey = StringCacheHelper.getOrCompute("address_container", requestParams.config);
            Iterable ids = requestParams.ids;
            AdJsonMapper adJsonMapper = AdJsonMapper.INSTANCE;
            JsonArray idsArray = new JsonArray();
            Iterator it3 = ids.iterator();
            while (it3.hasNext()) {
                idsArray.v((JsonElement) adJsonMapper.invoke(it3.next()));
            }
            jsonObject.v(idsKey, idsArray);
            jsonObject.z(StringCacheHelper.getOrCompute("provider", requestParams.config), requestParams.name);
            jsonObject.z(StringCacheHelper.getOrCompute("rate_trip_cancel", requestParams.config), requestParams.street);
            jsonObject.z(StringCacheHelper.getOrCompute("request", requestParams.config), requestParams.city);
            jsonObject.z(StringCacheHelper.getOrCompute("route", requestParams.config), requestParams.region);
            jsonObject.z(StringCacheHelper.getOrCompute("recharge_confirmation", requestParams.config), requestParams.country);
            jsonObject.y(StringCacheHelper.getOrCompute("recharge_error", requestParams.config), requestParams.pageSize);
            jsonObject.z(StringCacheHelper.getOrCompute("regulation", requestParams.config), requestParams.sortOrder);
            jsonObject.z(StringCacheHelper.getOrCompute("report_extra", requestParams.config), requestParams.query);
            String tagsKey = StringCacheHelper.getOrCompute("preferences", requestParams.config);
            Iterable tags = requestParams.tags;
            // Unlike the AdJsonMapper singleton above, this mapper is built per request from
            // requestParams, so it gets this request's values.
            ItemsJsonMapper itemsJsonMapper = new ItemsJsonMapper(requestParams);
            JsonArray tagsArray = new JsonArray();
            Iterator it4 = tags.iterator();
            while (it4.hasNext()) {
                tagsArray.v((JsonElement) itemsJsonMapper.invoke(it4.next()));
            }
            jsonObject.v(tagsKey, tagsArray);
            jsonObject.z(StringCacheHelper.getOrCompute("campaign_banner_print", requestParams.config), requestParams.source);
            return ContactRequester.callWithDefaults(requester, name, "map_poi_info_menu_address", jsonObject.toString(), container, MapsKt.i(), null, continuation, 80);
        }
        if (request instanceof ParamsRequest) {
            ParamsRequest paramsRequest = (ParamsRequest) request;
            // This is the only branch that uses login_activity as the container key; the body is
            // an empty string, and the two values travel in the parameter map instead.
            String container = StringCacheHelper.getOrCompute("login_activity", requester.cache);
            String name = StringDecoder.decodeString("map_main_menu_image_load_error");
            Map params = MapsKt.l(TuplesKt.a(StringDecoder.decodeString("today"), paramsRequest.firstParam), TuplesKt.a(StringDecoder.decodeString("scheduled_at"), paramsRequest.secondParam));
            return ContactRequester.callWithDefaults(requester, name, "map_main_menu_image_load_error", "", container, params, null, continuation, 80);
        }
        if (request instanceof ZeroArgSingletonS) {
            // No body or container here: executeBlock runs a new LoginCoroutine for this requester
            // with LoginDnsMode.
            return requester.executeBlock(LoginDnsMode.INSTANCE, new LoginCoroutine(requester, null), continuation);
        }
        if (request instanceof IndexKey) {
            IndexKey indexKey = (IndexKey) request;
            String container = StringCacheHelper.getOrCompute("main_container", requester.cache);
            String name = StringDecoder.decodeString("map_poi_info_menu_opening_hours");
            JsonObject jsonObject = new JsonObject();
            Integer value = indexKey.value;
            jsonObject.y(StringDecoder.decodeString("month"), value);
            return ContactRequester.callWithDefaults(requester, name, "map_poi_info_menu_opening_hours", jsonObject.toString(), container, MapsKt.i(), null, continuation, 80);
        }
        if (request instanceof MeasureRequest) {
            return requester.measureRequest(MeasureDnsMode.INSTANCE, continuation);
        }
        if (!(request instanceof QuadValueRequest)) {
            // Any other LocationRequest subtype ends here with NoWhenBranchMatchedException, so a
            // new subtype needs its own branch above.
            throw new NoWhenBranchMatchedException();
        }
        QuadValueRequest quadValueRequest = (QuadValueRequest) request;
        String container = StringCacheHelper.getOrCompute("main_container", requester.cache);
        String name = StringDecoder.decodeString("cache");
        JsonObject jsonObject = new JsonObject();
        // The key helpers pair crosswise: first goes under keyPartFour, second under keyPartTwo,
        // third under keyPartThree and fourth under keyPartOne.
        jsonObject.y(KeyStrings.keyPartFour(), quadValueRequest.values.first);
        jsonObject.y(KeyStrings.keyPartTwo(), quadValueRequest.values.second);
        jsonObject.y(KeyStrings.keyPartThree(), quadValueRequest.values.third);
        jsonObject.y(KeyStrings.keyPartOne(), quadValueRequest.values.fourth);
        String json = jsonObject.toString();
        Map map = MapsKt.i();
        DnsConfig dnsConfig = quadValueRequest.dnsConfig;
        // This is the only branch that can pass a DNS: a non-null dnsConfig is wrapped in
        // FamilyPreferringDns with false, and a null one passes null. The last argument is 16 here
        // instead of 80.
        return ContactRequester.callWithDefaults(requester, name, "cache", json, container, map, dnsConfig != null ? new FamilyPreferringDns(dnsConfig, false) : null, continuation, 16);
    }
}
