package app.serialization2

import app.data.wrap.TrackedList
import app.keys.KeyScope
import app.service.ServiceItem
import app.util.getOrCompute
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The list's own callback serves as the key scope for property names.
 */
suspend fun toJsonString(
    serviceData: TrackedList
): String {
    val json = buildEntries(
        serviceData,
        serviceData.callback
    ).toString()

    return json
}


/**
 * Yields one object per item, in item order; no items gives an empty array.
 */
suspend fun buildEntries(
    data: TrackedList,
    keyScope: KeyScope
): JsonArray {
    val array = JsonArray()

    // Property names are resolved through the key scope before being written
    fun entityServiceItemJson(entity: ServiceItem): JsonObject {
        val obj = JsonObject()

        // Properties appear in call order; a later key that resolves equal replaces the earlier
        // value.
        obj.addProperty(
            getOrCompute(
                "build",
                keyScope
            ), entity.build
        )
        obj.addProperty(
            getOrCompute(
                "accept",
                keyScope
            ), entity.accept
        )
        obj.addProperty(
            getOrCompute(
                "brands",
                keyScope
            ), entity.brands
        )
        obj.addProperty(
            getOrCompute(
                "callback",
                keyScope
            ), entity.callback
        )
        obj.addProperty(
            getOrCompute(
                "address_complement",
                keyScope
            ), entity.addressComplement
        )
        obj.addProperty(
            getOrCompute(
                "card",
                keyScope
            ), entity.card
        )
        obj.addProperty(
            getOrCompute(
                "dirty",
                keyScope
            ), entity.dirty
        )
        obj.addProperty(
            getOrCompute(
                "external",
                keyScope
            ), entity.external
        )
        obj.addProperty(
            getOrCompute(
                "favorite_icon_off",
                keyScope
            ), entity.favoriteIconOff
        )
        obj.addProperty(
            getOrCompute(
                "foci_point",
                keyScope
            ), entity.fociPoint
        )
        obj.addProperty(
            getOrCompute(
                "foreground",
                keyScope
            ), entity.foreground
        )
        obj.addProperty(
            getOrCompute(
                "host",
                keyScope
            ), entity.host
        )
        obj.addProperty(
            getOrCompute(
                "id",
                keyScope
            ), entity.id
        )
        obj.addProperty(
            getOrCompute(
                "institution_course_year",
                keyScope
            ), entity.institutionCourseYear
        )
        obj.addProperty(
            getOrCompute(
                "interstitial_trigger",
                keyScope
            ), entity.interstitialTrigger
        )
        obj.addProperty(
            getOrCompute(
                "initialize",
                keyScope
            ), entity.initialize
        )
        obj.addProperty(
            getOrCompute(
                "itinerary",
                keyScope
            ), entity.itinerary
        )
        obj.addProperty(
            getOrCompute(
                "line",
                keyScope
            ), entity.line
        )

        return obj
    }

    // Item order in the array follows the order of data.items.
    for (e in data.items) {
        array.add(entityServiceItemJson(e))
    }

    return array
}
