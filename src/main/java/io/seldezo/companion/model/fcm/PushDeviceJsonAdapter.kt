/*
 * Reads and writes PushDevice as JSON with Moshi, mapping deviceUuid, packageName and manufacturer
 * to the JSON names deviceIdentifier, appPackageName and vendor. fromJson stores each known field
 * in a local and records in a bit mask which defaulted constructor parameters it saw. It then
 * builds the object with the plain constructor when all of them were present. Otherwise it uses
 * Kotlin's defaults constructor, found once by reflection and cached. toJson writes all twelve
 * fields under the same names.
 */
package io.seldezo.companion.model.fcm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<PushDevice>() {
  /**
   * Order matters: selectName returns an index into this list, and the when branches in fromJson
   * are keyed on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "token", "deviceIdentifier", "user",
      "providerType", "appVersion", "appPackageName", "country", "language", "vendor", "model", "osVersion")

  /**
   * This adapter serves the two nullable fields. The non-null adapter below serves the other ten,
   * whose branches throw unexpectedNull on an explicit JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "uuid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(),
      "token")

  /**
   * Looked up on the first fromJson that needs defaults and reused afterwards; volatile so other
   * threads see the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<PushDevice>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PushDevice").append(')')
  }

  override fun fromJson(reader: JsonReader): PushDevice {
    var uuid: String? = null
    var token: String? = null
    var deviceUuid: String? = null
    var user: String? = null
    var providerType: String? = null
    var appVersion: String? = null
    var packageName: String? = null
    var country: String? = null
    var language: String? = null
    var manufacturer: String? = null
    var model: String? = null
    var osVersion: String? = null
    // Starts with every bit set. Bit n stands for constructor parameter n, and a set bit tells the
    // defaults constructor to use that parameter's default. Each defaulted field read below clears
    // its own bit, e.g. user is parameter 3, so ANDing with 0xfffffff7 clears bit 3.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for a name not in options and the list index for a known one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          uuid = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // token and deviceUuid have no defaults, so they touch no mask bit. A JSON null for them
          // throws here, and their absence is only caught after the loop by missingProperty.
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        }
        2 -> {
          deviceUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceUuid", "deviceIdentifier",
              reader)
        }
        3 -> {
          // user is nullable but still clears its bit, so an explicit JSON null is passed as given
          // rather than through the default.
          user = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and 0xfffffff7
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          providerType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("providerType", "providerType",
              reader)
          // $mask = $mask and 0xffffffef
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion", "appVersion",
              reader)
          // $mask = $mask and 0xffffffdf
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName", "appPackageName",
              reader)
          // $mask = $mask and 0xffffffbf
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
          // $mask = $mask and 0xffffff7f
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)
          // $mask = $mask and 0xfffffeff
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          manufacturer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manufacturer", "vendor", reader)
          // $mask = $mask and 0xfffffdff
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model", reader)
          // $mask = $mask and 0xfffffbff
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion", "osVersion", reader)
          // $mask = $mask and 0xfffff7ff
          mask = mask and 0xfffff7ff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff007 is -1 with bits 3 through 11 cleared, which means all nine defaulted fields from
    // user to osVersion were read. That is what the !! below depends on.
    return if (mask == 0xfffff007.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PushDevice(
          uuid = uuid,
          token = token ?: throw Util.missingProperty("token", "token", reader),
          deviceUuid = deviceUuid ?: throw Util.missingProperty("deviceUuid", "deviceIdentifier", reader),
          user = user,
          providerType = providerType!!,
          appVersion = appVersion!!,
          packageName = packageName!!,
          country = country!!,
          language = language!!,
          manufacturer = manufacturer!!,
          model = model!!,
          osVersion = osVersion!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PushDevice> = this.constructorRef ?:
          PushDevice::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Caches the constructor taking twelve Strings, the int mask and the marker, so later
            // calls skip the reflective lookup.
            this.constructorRef = it }
      // Absent defaulted fields are passed as null, and the constructor uses their defaults
      // because their bits are still set. E.g. JSON lacking only country gives mask 0xfffff087, so
      // country comes from Locale.getDefault(). The final null fills the marker parameter.
      localConstructor.newInstance(
          uuid,
          token ?: throw Util.missingProperty("token", "token", reader),
          deviceUuid ?: throw Util.missingProperty("deviceUuid", "deviceIdentifier", reader),
          user,
          providerType,
          appVersion,
          packageName,
          country,
          language,
          manufacturer,
          model,
          osVersion,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: PushDevice?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names here must stay in step with options so that toJson output parses back through fromJson
    // to an equal PushDevice.
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value.uuid)
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("deviceIdentifier")
    stringAdapter.toJson(writer, value.deviceUuid)
    writer.name("user")
    nullableStringAdapter.toJson(writer, value.user)
    writer.name("providerType")
    stringAdapter.toJson(writer, value.providerType)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value.appVersion)
    writer.name("appPackageName")
    stringAdapter.toJson(writer, value.packageName)
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.name("language")
    stringAdapter.toJson(writer, value.language)
    writer.name("vendor")
    stringAdapter.toJson(writer, value.manufacturer)
    writer.name("model")
    stringAdapter.toJson(writer, value.model)
    writer.name("osVersion")
    stringAdapter.toJson(writer, value.osVersion)
    writer.endObject()
  }
}
