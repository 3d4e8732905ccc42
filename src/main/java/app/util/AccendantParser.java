/*
 * Fills a FixAccendantEvent from two JSON strings. The symptom object supplies the values under
 * keys "1" to "10" and "99". The accendant object supplies either a full ShopAccendantDTO or one
 * with only is_show set. Every field is read through getJsonString, which parses the whole string
 * again for each key and gives null on any failure.
 */
package app.util;

import android.text.TextUtils;

import com.branetor.txzkbsapp.event.FixAccendantEvent;

import org.json.JSONObject;

public class AccendantParser {

    /**
     * Returns null when json is not a valid object or lacks the key; the exception is printed, not
     * thrown.
     */
    private static String getJsonString(String json, String key) {

        try {

            JSONObject object = new JSONObject(json);

            return object.getString(key);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }


    public static void parseAccendant(FixAccendantEvent accendantEvent, String symptomJson, String accendantJson) {
        String k1 = getJsonString(symptomJson, "1");
        String k2 = getJsonString(symptomJson, "2");
        String k3 = getJsonString(symptomJson, "3");
        String k4 = getJsonString(symptomJson, "4");
        String k5 = getJsonString(symptomJson, "5");
        String k6 = getJsonString(symptomJson, "6");
        String k7 = getJsonString(symptomJson, "7");
        String k8 = getJsonString(symptomJson, "8");
        String k9 = getJsonString(symptomJson, "9");
        String k10 = getJsonString(symptomJson, "10");
        String k99 = getJsonString(symptomJson, "99");

        // A key that is absent from symptomJson leaves its field null, and the event still
        // receives a symptom object.
        FixAccendantEvent.SymptomDTO symptomDTO = new FixAccendantEvent.SymptomDTO();
        symptomDTO.setK1(k1);
        symptomDTO.setK2(k2);
        symptomDTO.setK3(k3);
        symptomDTO.setK4(k4);
        symptomDTO.setK5(k5);
        symptomDTO.setK6(k6);
        symptomDTO.setK7(k7);
        symptomDTO.setK8(k8);
        symptomDTO.setK9(k9);
        symptomDTO.setK10(k10);
        symptomDTO.setK99(k99);

        accendantEvent.setSymptom(symptomDTO);

        // This is a plain substring test: the text "accendant_name" anywhere in the string,
        // whether as a key or inside a value, selects the full branch.
        if(!TextUtils.isEmpty(accendantJson)&&accendantJson.contains("accendant_name")){
            String accendantId = getJsonString(accendantJson, "id");
            String shopId = getJsonString(accendantJson, "shop_id");
            String sellerId = getJsonString(accendantJson, "seller_id");
            String accendantName = getJsonString(accendantJson, "accendant_name");
            String phone = getJsonString(accendantJson, "mobile");
            String isShow = getJsonString(accendantJson, "is_show");
            String createAt = getJsonString(accendantJson, "created_at");
            String updateAt = getJsonString(accendantJson, "updated_at");

            FixAccendantEvent.ShopAccendantDTO shopAccendantDTO = new FixAccendantEvent.ShopAccendantDTO();
            // Integer.parseInt throws NumberFormatException for a null or non-numeric id, shop_id
            // or seller_id, and the exception leaves this method; for example, "id":"12a" throws.
            shopAccendantDTO.setId(Integer.parseInt(accendantId));
            shopAccendantDTO.setShop_id(Integer.parseInt(shopId));
            shopAccendantDTO.setSeller_id(Integer.parseInt(sellerId));
            shopAccendantDTO.setAccendant_name(accendantName);
            shopAccendantDTO.setMobile(phone);
            shopAccendantDTO.setIs_show(isShow);
            shopAccendantDTO.setCreated_at(createAt);
            shopAccendantDTO.setUpdated_at(updateAt);

            accendantEvent.setShop_accendant(shopAccendantDTO);
        }else {
            // Also reached for a null or empty accendantJson, in which case is_show becomes null;
            // either way the event gets a shop accendant object.
            String isShow = getJsonString(accendantJson, "is_show");

            FixAccendantEvent.ShopAccendantDTO shopAccendantDTO = new FixAccendantEvent.ShopAccendantDTO();
            shopAccendantDTO.setIs_show(isShow);

            accendantEvent.setShop_accendant(shopAccendantDTO);
        }
    }
}
