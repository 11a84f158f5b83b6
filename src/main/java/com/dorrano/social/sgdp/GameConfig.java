/*
 * Keeps one shared table of configuration maps, one map per platform code, reached through
 * instance(). InitGameConfig fills the entry for a code from the JSON text returned by the native
 * GdpGlue.getGameConfig, and on the way reports network status to SocialContainer. Each getter
 * looks up that code's map and returns one named string entry, so InitGameConfig must have
 * succeeded for the code first. InitTestGameConfig reads key-value pairs from an XML stream into
 * the working map only, so the getters do not see them.
 */
package com.dorrano.social.sgdp;

import android.util.Log;

import com.dorrano.social.SocialContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class GameConfig {
    // singleton instance
    private static GameConfig _instance = null;

    /**
     * The working map built by the most recent initialization call; the per-platform table below
     * holds the maps that the getters read.
     */
    HashMap<String, Object> gameConfugration = null;
    public HashMap<Integer, HashMap<String , Object>> gameConfugrations= null;

    /**
     * Creates the single instance with an empty table on first use and returns that same object on
     * every later call.
     */
    public static GameConfig instance() {
        if (_instance == null) {
            _instance = new GameConfig();
            _instance.gameConfugrations = new HashMap<Integer, HashMap<String , Object>>();
        }
        return _instance;
    }
    /**
     * Reads each child element of the XML root as one entry, keyed by its tag name, with the text
     * of its first child as the value; e.g. <lang>en</lang> maps lang to en.
     */
    public void InitTestGameConfig(InputStream is) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // refuse DOCTYPE declarations where the parser supports it
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // If the parser does not support this feature, the exception is only printed and
            // parsing goes on without it.
            e.printStackTrace();
        }
        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        Document doc = null;
        try {
            doc = db.parse(is);
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The exceptions above are printed, not rethrown, so when building or parsing fails doc is
        // still null and this line throws NullPointerException.
        Element root = doc.getDocumentElement();

        NodeList config = root.getChildNodes();
        int num = config.getLength();
        gameConfugration = new HashMap<String, Object>();
        for (int i = 0; i < num; i++) {
            Node n = config.item(i);
            if (n == null)
                continue;
            NamedNodeMap attr = n.getAttributes();
            // In DOM, non-element children such as whitespace text and comments have null
            // attributes, so they are skipped here.
            if (attr == null) {
                continue;
            }
            // Each element kept here must have content; an empty element has no first child, and
            // getNodeValue is then called on null.
            gameConfugration.put(n.getNodeName(), n.getFirstChild().getNodeValue());
        }

    }

    /**
     * Synchronized on the instance. A null reply from getGameConfig would throw
     * NullPointerException at the contains check.
     */
    public synchronized void InitGameConfig(int sns_type) {
        if (gameConfugrations == null) {
            gameConfugrations = new HashMap<Integer, HashMap<String , Object>>();
        }

        String config = GdpGlue.getGameConfig();
        // A reply containing the error marker marks the network down and leaves the table
        // unchanged for this code.
        if (config.contains("error connection")) {
            SocialContainer.instance().setNetStatus(false);
            return;
        } else {
            // The network is marked up before parsing, so a reply that later fails to parse still
            // leaves the status true.
            SocialContainer.instance().setNetStatus(true);
            try {
                JSONObject jConfig = new JSONObject(config);

                // A reply whose m field is not the expected marker is only logged, and parsing
                // continues anyway.
                if (jConfig.get("m").toString().compareTo("sucess") != 0)
                {
                    Log.e("GDP init error", "GDP init error");
                }
                // If d or map is missing, getJSONObject throws JSONException, which is caught
                // below and leaves the table unchanged for this code.
                JSONObject map = jConfig.getJSONObject("d").getJSONObject("map");
                Log.d("configuration", map.toString());
                Iterator<String> keyIter = map.keys();
                // A fresh map on each call keeps the map already stored under another code from
                // being overwritten.
                gameConfugration = new HashMap<String, Object>();
                while (keyIter.hasNext()) {
                    String key = keyIter.next();
                    // Values are kept as the JSON library returns them, so a numeric value is
                    // stored as a Number and the String casts in the getters would throw
                    // ClassCastException on it.
                    Object value = map.get(key);
                    gameConfugration.put(key, value);
                }
                // Replaces any map stored earlier for the same code.
                gameConfugrations.put(sns_type, gameConfugration);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

    }

    public String getAppId(int sns_type) {
        if ((gameConfugrations == null) || (gameConfugrations.get(sns_type) == null)) {
            // An Error, not an Exception, is thrown, so callers catching only Exception do not
            // intercept it. All the getters below share this check and return null when their key
            // is absent.
            throw new Error("Platform " + sns_type + " has not been login");
        }
        if (gameConfugrations.get(sns_type).containsKey("app_id")) {
            return (String) gameConfugrations.get(sns_type).get("app_id");
        }
        return null;
    }

    public String getSNSAppId(int sns_type) {
        if ((gameConfugrations == null) || (gameConfugrations.get(sns_type) == null)) {
            throw new Error("Platform " + sns_type + " has not been login");
        }
        if (gameConfugrations.get(sns_type).containsKey("sns_app_id")) {
            return (String) gameConfugrations.get(sns_type).get("sns_app_id");
        }
        return null;
    }

    public String getSNSApiKey(int sns_type) {
        if ((gameConfugrations == null) || (gameConfugrations.get(sns_type) == null)) {
            throw new Error("Platform " + sns_type + " has not been login");
        }
        if (gameConfugrations.get(sns_type).containsKey("sns_api_key")) {
            return (String) gameConfugrations.get(sns_type).get("sns_api_key");
        }
        return null;
    }

    public String getCompanyId(int sns_type) {
        if ((gameConfugrations == null) || (gameConfugrations.get(sns_type) == null)) {
            throw new Error("Platform " + sns_type + " has not been login");
        }
        if (gameConfugrations.get(sns_type).containsKey("company_id")) {
            return (String) gameConfugrations.get(sns_type).get("company_id");
        }
        return null;
    }

    public String getGameTitle(int sns_type) {
        if ((gameConfugrations == null) || (gameConfugrations.get(sns_type) == null)) {
            throw new Error("Platform " + sns_type + " has not been login");
        }
        if (gameConfugrations.get(sns_type).containsKey("game_title")) {
            return (String) gameConfugrations.get(sns_type).get("game_title");
        }
        return null;
    }

    public String getGameLangType(int sns_type) {
        if ((gameConfugrations == null) || (gameConfugrations.get(sns_type) == null)) {
            throw new Error("Platform " + sns_type + " has not been login");
        }
        if (gameConfugrations.get(sns_type).containsKey("lang")) {
            return (String) gameConfugrations.get(sns_type).get("lang");
        }
        return null;
    }

    public String getGameVersion(int sns_type) {
        if ((gameConfugrations == null) || (gameConfugrations.get(sns_type) == null)) {
            throw new Error("Platform " + sns_type + " has not been login");
        }
        if (gameConfugrations.get(sns_type).containsKey("v")) {
            return (String) gameConfugrations.get(sns_type).get("v");
        }
        return null;
    }

    public String getSnsType(int sns_type) {
        if ((gameConfugrations == null) || (gameConfugrations.get(sns_type) == null)) {
            throw new Error("Platform " + sns_type + " has not been login");
        }
        if (gameConfugrations.get(sns_type).containsKey("sns_type")) {
            return (String) gameConfugrations.get(sns_type).get("sns_type");
        }
        return null;
    }

    public String getSnsSecret(int sns_type) {
        if ((gameConfugrations == null) || (gameConfugrations.get(sns_type) == null)) {
            throw new Error("Platform " + sns_type + " has not been login");
        }
        if (gameConfugrations.get(sns_type).containsKey("sns_secret")) {
            return (String) gameConfugrations.get(sns_type).get("sns_secret");
        }
        return null;
    }

    public String getSnsKey(int sns_type) {
        if ((gameConfugrations == null) || (gameConfugrations.get(sns_type) == null)) {
            throw new Error("Platform " + sns_type + " has not been login");
        }
        if (gameConfugrations.get(sns_type).containsKey("sns_key")) {
            return (String) gameConfugrations.get(sns_type).get("sns_key");
        }
        return null;
    }

    public String getConsumerKey(int sns_type) {
        if ((gameConfugrations == null) || (gameConfugrations.get(sns_type) == null)) {
            throw new Error("Platform " + sns_type + " has not been login");
        }
        // Reads the same sns_api_key entry as getSNSApiKey.
        if (gameConfugrations.get(sns_type).containsKey("sns_api_key")) {
            return (String) gameConfugrations.get(sns_type).get("sns_api_key");
        }
        return null;
    }

    public String getConsumerSecret(int sns_type) {
        if ((gameConfugrations == null) || (gameConfugrations.get(sns_type) == null)) {
            throw new Error("Platform " + sns_type + " has not been login");
        }
        // Reads sns_secret_key, a different key from the sns_secret read by getSnsSecret;
        // setConsumerSecret writes this one.
        if (gameConfugrations.get(sns_type).containsKey("sns_secret_key")) {
            return (String) gameConfugrations.get(sns_type).get("sns_secret_key");
        }
        return null;
    }
    
    public void setConsumerSecret(int type, String secret){
        if ((gameConfugrations == null) || (gameConfugrations.get(type) == null)) {
            throw new Error("Platform " + type + " has not been login");
        }
        // Writes into the stored map, so getConsumerSecret returns the new value until a later
        // InitGameConfig for this code replaces the map.
        gameConfugrations.get(type).put("sns_secret_key",secret);
     
    }

    public int getPlatformCount(){
        return (gameConfugrations == null) ? 0 : gameConfugrations.size();
    }
    
    public Integer[] getSnsTypes(){
        if(gameConfugrations==null)
            return null;
        // The array is sized to the table and filled by toArray in HashMap iteration order, which
        // need not match the order in which codes were added.
        Integer [] types = new Integer[gameConfugrations.size()];
        Set<Integer> sns = gameConfugrations.keySet();
        sns.toArray(types);
        return  types;
    }
}
