/*
 * Converts DeviceDetails to and from JSON, passing each property to a Moshi adapter for its type.
 * fromJson accepts fields in any order, skips unknown names and uses a bit mask to track whether
 * the defaulted platform was read. That mask chooses between the plain constructor and Kotlin's
 * defaults constructor, which is found by reflection once and then cached. toJson writes both
 * properties in a fixed order.
 */
package io.seldezo.companion.model.device.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import constants.Platform

import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class DeviceDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceDetails>() {
    /**
     * selectName gives 0 for location, 1 for platform and -1 for any other name, matching the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("location", "platform")

    private val nullableDeviceLocationAdapter: JsonAdapter<DeviceLocation?> =
        moshi.adapter(DeviceLocation::class.java, emptySet(), "location")

    private val platformAdapter: JsonAdapter<Platform> = moshi.adapter(Platform::class.java,
            emptySet(), "platform")

    @Volatile
    private var constructorRef: Constructor<DeviceDetails>? = null

    /**
     * 35 is the exact length of GeneratedJsonAdapter(DeviceDetails): 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("DeviceDetails").append(')') }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): DeviceDetails? = with(reader) {
        var location: DeviceLocation? = null
        var platform: Platform? = null
        // A set bit means that parameter takes its default; reading platform, parameter 1, clears
        // bit 1, so -1 becomes 0xfffffffd.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    // location
                    location = nullableDeviceLocationAdapter.fromJson(reader)
                }
                // An explicit JSON null for platform throws instead of falling back to ANDROID;
                // only an absent key gets the default.
                1 -> {
                    // platform
                    platform = platformAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("platform", "platform", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DeviceDetails(
                location = location,
                platform = platform!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<DeviceDetails> =
                this@DeviceDetailsJsonAdapter.constructorRef ?: DeviceDetails::class.java.getDeclaredConstructor(
                    DeviceLocation::class.java, Platform::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@DeviceDetailsJsonAdapter.constructorRef = it }
            // Here platform is null and bit 1 is still set, so the defaults constructor supplies
            // ANDROID; the final null fills the marker parameter.
            return localConstructor.newInstance(location, platform, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DeviceDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("location")
        nullableDeviceLocationAdapter.toJson(writer, value.location)
        writer.name("platform")
        platformAdapter.toJson(writer, value.platform)
        writer.endObject()
    }
}
