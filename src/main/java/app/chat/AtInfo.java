/*
 * Holds the user ids and nicknames mentioned in a chat message, converting them to JSON and
 * reading them back from a parsed map. Each list is independent, and either may be null.
 */
package app.chat;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtInfo {

    public List<Long> uids;

    public List<String> nickNames;

    public JSONObject toJson(){
        JSONObject jo = new JSONObject();
        try {
            // A null list is passed as null, which org.json treats as removing the key, so the
            // JSON then has no such field at all.
            jo.put("uids",uids == null ? null : new JSONArray(uids));
            jo.put("nickNames",nickNames == null ? null : new JSONArray(nickNames));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    public void fromMap(HashMap<String, Object> map) {
        try {
            // Only keys present in the map overwrite a field; missing keys leave the current
            // value, so calling this on a filled instance merges rather than resets.
            if (map.containsKey("uids"))
                uids = (List<Long>) map.get("uids");
            if (map.containsKey("nickNames"))
                nickNames = (List<String>) map.get("nickNames");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public AtInfo(){}

    public AtInfo(List<Long> uids, List<String> nickNames){
        this.uids = uids;
        this.nickNames = nickNames;
    }
}
