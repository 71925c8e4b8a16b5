/*
 * Converts between Property arrays and String-to-String maps, where a property's name becomes the
 * key and its value becomes the value.
 */
package com.ibm.crl.bc.hejia.sdk.util;

import com.ibm.crl.bc.hejia.sdk.common.Property;

import java.util.HashMap;
import java.util.Map;

public class PropertySerializer {

    private PropertySerializer() { }

    public static Map<String, String> fromProperties(Property[] properties) {
        Map<String, String> result = new HashMap<>();
        // If two properties share a name, the later one overwrites the earlier.
        for (Property p : properties) {
            result.put(p.getName(), p.getValue());
        }
        return result;
    }

    public static Property[] toProperties(final Map<String, String> kvPairs) {
        // The array is sized to the map, and its order follows the map's key iteration order.
        Property[] result = new Property[kvPairs.size()];
        int i = 0;
        for (String key : kvPairs.keySet()) {
            result[i] = new Property(key, kvPairs.get(key));
            i++;
        }
        return result;
    }

}
