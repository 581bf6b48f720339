package com.lanletix.chezhiyin.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanletix.chezhiyin.base.BaseEntity;

/**
 * Reads the server envelope {"code":..,"msg":..,"data":..} into a BaseEntity, with data as text in the
 * form each caller parses it from. A body that is not such an envelope gives a failed BaseEntity with
 * a message; nothing here throws.
 */
public class JsonParse {

    public static final String PARSE_ERROR = "数据解析错误";

    public static Gson gson = new Gson();

    /** data as JSON object text, for gson.fromJson(json, X.class). */
    public static BaseEntity getCommonBaseEntityForJsonObject(String json) {
        BaseEntity baseEntity = new BaseEntity();
        JsonElement data = parseEnvelope(json, baseEntity);
        if (data != null && data.isJsonObject()) {
            baseEntity.setJsonData(data.toString());
        }
        return baseEntity;
    }

    /** data as JSON array text, for gson.fromJson(json, new TypeToken<ArrayList<X>>(){}.getType()). */
    public static BaseEntity getBaseEntityForJsonArray(String json) {
        BaseEntity baseEntity = new BaseEntity();
        JsonElement data = parseEnvelope(json, baseEntity);
        if (data != null && data.isJsonArray()) {
            baseEntity.setJsonData(data.toString());
        }
        return baseEntity;
    }

    /** data as a plain string. */
    public static BaseEntity getCommonBaseEntityForSting(String json) {
        BaseEntity baseEntity = new BaseEntity();
        JsonElement data = parseEnvelope(json, baseEntity);
        if (data != null && !data.isJsonNull()) {
            baseEntity.setJsonData(data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        return baseEntity;
    }

    /** data as a string of decimal digits; "0" when data is not an integer. */
    public static BaseEntity getCommonBaseEntityForInteger(String json) {
        BaseEntity baseEntity = new BaseEntity();
        JsonElement data = parseEnvelope(json, baseEntity);
        int value = 0;
        if (data != null && data.isJsonPrimitive()) {
            try {
                value = data.getAsInt();
            } catch (RuntimeException e) {
                value = 0;
            }
        }
        baseEntity.setJsonData(String.valueOf(value));
        return baseEntity;
    }

    /**
     * Sets code and msg on baseEntity and returns data (null when absent). A body that is not a JSON
     * object with a code leaves baseEntity failed with PARSE_ERROR as its message.
     */
    private static JsonElement parseEnvelope(String json, BaseEntity baseEntity) {
        JsonObject object;
        try {
            JsonElement element = JsonParser.parseString(json == null ? "" : json);
            if (!element.isJsonObject()) {
                baseEntity.setMsg(PARSE_ERROR);
                return null;
            }
            object = element.getAsJsonObject();
        } catch (RuntimeException e) {
            baseEntity.setMsg(PARSE_ERROR);
            return null;
        }
        JsonElement code = object.get("code");
        if (code == null || !code.isJsonPrimitive()) {
            baseEntity.setMsg(PARSE_ERROR);
            return null;
        }
        try {
            baseEntity.setCode(code.getAsInt());
        } catch (RuntimeException e) {
            baseEntity.setCode(0);
        }
        JsonElement msg = object.get("msg");
        if (msg != null && msg.isJsonPrimitive()) {
            baseEntity.setMsg(msg.getAsString());
        }
        return object.get("data");
    }
}
