/*
 * Converts DeviceLocation to and from JSON with Moshi, using one adapter per value type and
 * sharing the double adapter between latitude and longitude. fromJson collects fields in any order
 * and skips unknown names. It rejects JSON null for non-nullable fields, and after the object ends
 * it rejects any missing required field. The isCurrent bit in the mask then picks the direct
 * constructor or the cached reflective defaults constructor, and toJson writes all six properties
 * in a fixed order.
 */
package io.seldezo.companion.model.device.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class DeviceLocationJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceLocation>() {
    /**
     * Indexes 0 to 5 follow the constructor parameter order, so the option index, the when branch
     * and the mask bit agree for isCurrent at 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isCurrent", "provider", "time",
        "latitude", "longitude", "accuracy")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isCurrent")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "provider")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "latitude")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "accuracy")

    @Volatile
    private var constructorRef: Constructor<DeviceLocation>? = null

    /**
     * 36 is the length of GeneratedJsonAdapter(DeviceLocation): 21 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("DeviceLocation").append(')') }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): DeviceLocation? = with(reader) {
        // If this started null, newInstance would fail on the primitive boolean parameter whenever
        // isCurrent is absent; with bit 0 still set, the defaults constructor discards this false
        // and uses its own default.
        var isCurrent: Boolean? = false
        var provider: String? = null
        var time: Long? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var accuracy: Float? = null
        // Only isCurrent has a default, so bit 0 is the only bit ever cleared: -1 and 0xfffffffe
        // gives 0xfffffffe.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    // isCurrent
                    isCurrent = booleanAdapter.fromJson(this) ?: throw
                            Util.unexpectedNull("isCurrent", "isCurrent", this)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // provider
                    provider = nullableStringAdapter.fromJson(this)
                }
                // An explicit null throws unexpectedNull at once, while an absent key leaves time
                // null and throws missingProperty after endObject.
                2 -> {
                    // time
                    time = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("time", "time",
                        this)
                }
                3 -> {
                    // latitude
                    latitude = doubleAdapter.fromJson(this) ?: throw
                            Util.unexpectedNull("latitude", "latitude", this)
                }
                4 -> {
                    // longitude
                    longitude = doubleAdapter.fromJson(this) ?: throw
                            Util.unexpectedNull("longitude", "longitude", this)
                }
                5 -> {
                    // accuracy
                    accuracy = floatAdapter.fromJson(this) ?: throw
                            Util.unexpectedNull("accuracy", "accuracy", this)
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // True only when isCurrent appeared in the JSON. The cast holds because the field started
        // non-null and the adapter result is null-checked. Required fields are still verified
        // below, so an object lacking time throws missingProperty even though every other field
        // was read.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DeviceLocation(
                isCurrent = isCurrent as Boolean,
                provider = provider,
                time = time ?: throw Util.missingProperty("time", "time", this),
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", this),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", this),
                accuracy = accuracy ?: throw Util.missingProperty("accuracy", "accuracy", this)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<DeviceLocation> =
                this@DeviceLocationJsonAdapter.constructorRef ?: DeviceLocation::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@DeviceLocationJsonAdapter.constructorRef = it }
            // The defaults constructor takes boolean, String, long, two doubles and a float, then
            // the int mask and Kotlin's marker. Required fields are rechecked here, so both paths
            // throw the same missingProperty errors.
            return localConstructor.newInstance(
                isCurrent,
                provider,
                time ?: throw Util.missingProperty("time", "time", this),
                latitude ?: throw Util.missingProperty("latitude", "latitude", this),
                longitude ?: throw Util.missingProperty("longitude", "longitude", this),
                accuracy ?: throw Util.missingProperty("accuracy", "accuracy", this),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DeviceLocation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isCurrent")
        booleanAdapter.toJson(writer, value.isCurrent)
        writer.name("provider")
        nullableStringAdapter.toJson(writer, value.provider)
        writer.name("time")
        longAdapter.toJson(writer, value.time)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("accuracy")
        floatAdapter.toJson(writer, value.accuracy)
        writer.endObject()
    }
}
