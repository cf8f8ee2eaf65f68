/*
 * Contract for turning a JSON object and its parsing context into a RemoteConfig, with malformed
 * input reported as a JSONException.
 */
package app.config;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonContext;

public interface ConfigParser
{
  RemoteConfig parse(JsonContext    context,
                     JSONObject     object  ) throws JSONException;

}
