/*
 * Reads and writes Device JSON, handing uuid, details and platform to per-type Moshi adapters,
 * including the DeviceDetails adapter for the nested object. Fields may arrive in any order and
 * unknown names are skipped. A mask of defaulted parameters decides whether the plain constructor
 * or the reflectively found defaults constructor builds the result, and that constructor is cached
 * across calls.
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
public class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {
    /**
     * Option indexes 0, 1 and 2 line up with uuid, details and platform, which are also the
     * constructor parameter positions the mask bits track.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "details", "platform")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "uuid")

    private val nullableDeviceDetailsAdapter: JsonAdapter<DeviceDetails?> =
        moshi.adapter(DeviceDetails::class.java, emptySet(), "details")

    private val platformAdapter: JsonAdapter<Platform> = moshi.adapter(Platform::class.java,
            emptySet(), "platform")

    @Volatile
    private var constructorRef: Constructor<Device>? = null

    /**
     * Capacity 28 is the exact length of GeneratedJsonAdapter(Device): 21 + 6 + 1.
     */
    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("Device").append(')') }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): Device? = with(reader) {
        var uuid: String? = null
        var details: DeviceDetails? = null
        var platform: Platform? = null
        // Platform is parameter 2, so reading it clears bit 2: -1 and 0xfffffffb leaves
        // 0xfffffffb, the value tested after endObject.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // A JSON null and a missing key both leave uuid null, since this property has no
                // default to fall back on.
                0 -> {
                    // uuid
                    uuid = nullableStringAdapter.fromJson(this)
                }
                1 -> {
                    // details
                    details = nullableDeviceDetailsAdapter.fromJson(this)
                }
                2 -> {
                    // platform
                    platform = platformAdapter.fromJson(this) ?: throw
                            Util.unexpectedNull("platform", "platform", this)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Equal only when platform was read; otherwise bit 2 is still set and the default ANDROID
        // must come from the defaults constructor.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Device(
                uuid = uuid,
                details = details,
                platform = platform!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Device> = this@DeviceJsonAdapter.constructorRef ?:
                    Device::class.java.getDeclaredConstructor(String::class.java, 
                    DeviceDetails::class.java, Platform::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@DeviceJsonAdapter.constructorRef = it }
            return localConstructor.newInstance(uuid, details, platform, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Device?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value.uuid)
        writer.name("details")
        nullableDeviceDetailsAdapter.toJson(writer, value.details)
        writer.name("platform")
        platformAdapter.toJson(writer, value.platform)
        writer.endObject()
    }
}
