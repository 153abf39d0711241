package app.json4;

import app.item.Item;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transforms a {@link JSONObject} into an instance of the specified {@link Item}
 * sub-class.
 */
public interface JsonParser<T extends Item> {

    T parse(JSONObject object) throws JSONException;

}
