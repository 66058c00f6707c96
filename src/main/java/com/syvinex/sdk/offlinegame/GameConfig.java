/*
 * Holds the pay config as static fields shared by the whole SDK. The Syvinex constructor sets
 * gameId, then calls load with the JSON from CONFIG_ASSET; channels and SdkUtils then read the
 * fields directly. load overwrites them on every call, so the latest Syvinex built wins, and
 * getPrice is the only way to read the private price table.
 */
package com.syvinex.sdk.offlinegame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's pay config, loaded by Syvinex from the asset CONFIG_ASSET. Each channel config is a
 * JSON text: MM {appid, appkey, feeinfo}, Unicom {wopay_fee}, Telecom {telepay_fee}.
 */
public class GameConfig {

    static final String CONFIG_ASSET = "game_config.json";

    public static int gameId = 0;

    public static String mmConfig = null;

    public static String mmChannel = null;

    public static String unicomConfig = null;

    public static String telecomConfig = null;

    public static int unicomPayType = 0;

    /**
     * The Payment type ids that the game blocks.
     */
    public static List<Integer> blockedPayTypes = new ArrayList<Integer>();

    /**
     * Where SdkUtils.reportPayLog posts the pay logs.
     */
    public static String reportUrl = null;

    // <paycode, price in yuan>
    private static Map<String, Float> prices = new HashMap<String, Float>();

    /**
     * Reads the keys in order. A missing or mistyped key throws JSONException at that step: fields
     * already set keep their new values and the rest keep their old ones.
     */
    static void load(JSONObject config) throws JSONException {
        mmConfig = config.getJSONObject("mm").toString();
        mmChannel = config.getString("mm_channel");
        unicomConfig = config.getJSONObject("unicom").toString();
        unicomPayType = config.getInt("unicom_pay_type");
        telecomConfig = config.getJSONObject("telecom").toString();
        reportUrl = config.getString("report_url");

        // A fresh list rather than a clear, so a reference taken from the old list still holds the
        // old ids.
        blockedPayTypes = new ArrayList<Integer>();
        JSONArray blocked = config.getJSONArray("blocked_pay_types");
        for (int i = 0; i < blocked.length(); i++) {
            blockedPayTypes.add(blocked.getInt(i));
        }
        prices.clear();
        JSONObject priceTable = config.getJSONObject("prices");
        for (Iterator<String> codes = priceTable.keys(); codes.hasNext(); ) {
            String payCode = codes.next();
            // getDouble is narrowed to float, e.g. 0.1 becomes 0.1f; a non-numeric price throws.
            prices.put(payCode, (float) priceTable.getDouble(payCode));
        }
    }

    /**
     * @return the price in yuan, 0 for an unknown pay code
     */
    public static float getPrice(String payCode) {
        Float price = prices.get(payCode);
        return price == null ? 0 : price;
    }
}
