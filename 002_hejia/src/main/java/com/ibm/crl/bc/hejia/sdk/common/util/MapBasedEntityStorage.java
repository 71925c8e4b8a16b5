/*
 * Keeps entities in an in-memory HashMap keyed by id. When the SDK_PERSISTENT_LOCATION environment
 * variable names an existing directory, it also mirrors each entity as an id.json file in a
 * subdirectory named after the entity class. The constructor reloads those files, so stored
 * entities come back on a new instance, and put and delete then update the map and the file
 * together. Queries run a filter over every entity in the map, and field-value queries compare
 * getter results as strings through the shared FieldAccessor.
 */
package com.ibm.crl.bc.hejia.sdk.common.util;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapBasedEntityStorage<T> implements EntityStorage<T> {
    protected final FieldAccessor fieldAccessor;
    protected final Map<String,T>entities = new HashMap<>();
    protected final String entityName;
    /**
     * Absolute path of the entity subdirectory, or null when persistence is off; put and delete
     * check it before touching files.
     */
    protected final String persistentLocation;

    protected static final String PERSISTENT_LOCATION_VAR = "SDK_PERSISTENT_LOCATION";

    MapBasedEntityStorage(FieldAccessor fieldAccessor, String entityName) {
        this.fieldAccessor = fieldAccessor;
        this.entityName = entityName;
        // Persistence stays off when the variable is unset or doesn't name an existing directory;
        // only the per-entity subdirectory is ever created, never the base directory.
        if (System.getenv(PERSISTENT_LOCATION_VAR) != null) {
            File dir = new File(System.getenv(PERSISTENT_LOCATION_VAR));
            if (dir.exists() && dir.isDirectory()) {
                File entityDir = new File(dir, entityName);
                // A newly created subdirectory has no saved files, so only an existing one is
                // scanned.
                if (!entityDir.exists())
                    entityDir.mkdir();
                else {
                    for (File file:entityDir.listFiles()) {
                        if (file.isFile() && file.getName().endsWith(".json")) {
                            try {
                                // entityName is a class name, so Class.forName loads the stored
                                // type. The key is the file name less ".json", the key put saved it
                                // under. A file that can't be read is printed and skipped, not fatal.
                                Object object = JSONUtility.getObjectFromJsonFile(file.getAbsolutePath(), Class.forName(entityName));
                                entities.put(file.getName().substring(0, file.getName().length() - ".json".length()), (T)object);
                            } catch (ClassNotFoundException|IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                persistentLocation = entityDir.getAbsolutePath();
            } else {
                persistentLocation = null;
            }
        } else {
            persistentLocation = null;
        }
    }

    /**
     * targetClass.getName() becomes entityName, which names the subdirectory and is later passed
     * to Class.forName to reload the saved files.
     */
    public static <T> MapBasedEntityStorage<T> createInstance(Class<T> targetClass) throws BlockchainException {
        FieldAccessor fieldAccessor = FieldAccessor.createFieldAccessor(targetClass);
        return new MapBasedEntityStorage<>(fieldAccessor, targetClass.getName());
    }

    public void put (String id, T entity) {
        entities.put(id, entity);
        // The map is updated before the write, so a failed write leaves the entity in memory but
        // not on disk. Reusing an id overwrites both the map entry and its file.
        if (persistentLocation != null) {
            // The id becomes part of the file name: id "c1" with location /data/X gives
            // /data/X/c1.json.
            String fileName = persistentLocation + File.separator +id + ".json";
            try {
                JSONUtility.writeObjectToJsonFile(fileName, entity);
            } catch (IOException e) {
                e.printStackTrace();
                // do not throw exception when fail to write to file.
                // log it here and continue.
            }
        }
    }

    public boolean exists(String id) {
        return entities.containsKey(id);
    }

    /**
     * Returns null for an unknown id, and also for an id whose stored value is null.
     */
    public T get(String id) {
        if (entities.containsKey(id))
            return entities.get(id);
        else
            return null;
    }

    /**
     * The map entry goes first; an unknown id leaves both the map and the directory unchanged.
     */
    public void delete(String id) {
        entities.remove(id);
        if (persistentLocation != null) {
            String fileName = persistentLocation + File.separator +id + ".json";
            File f = new File(fileName);
            if (f.exists() && f.isFile())
                f.delete();
        }
    }

    protected class FieldValueFilter implements EntityFilter<T> {
        protected Map<String,String> condition;

        protected FieldValueFilter(Map<String,String>condition) {
            this.condition = condition;
        }

        @Override
        public boolean accept(T entity) throws BlockchainException {
            // Every condition must match, and an empty condition map accepts every entity.
            for (String fieldName:condition.keySet()) {
                String conditionValue = condition.get(fieldName);
                // A field name with no stored getter throws instead of rejecting the entity.
                // Condition {status: "ACTIVE"} matches an enum field only if its toString is
                // "ACTIVE".
                String existingValue = fieldAccessor.getValue(entity, fieldName);
                if (!existingValue.equals(conditionValue))
                    return false;
            }

            return true;
        }
    }

    public List<T> queryByFieldValue(Map<String, String> condition) throws BlockchainException {
        EntityFilter<T> filter = new FieldValueFilter(condition);
        return query(filter);
    }

    public List<T> query (EntityFilter<T> filter) throws BlockchainException {
        List<T>result = new ArrayList<>();

        // HashMap iteration gives no defined result order, and an exception from the filter ends
        // the whole query.
        for (String key:entities.keySet()) {
            T entity = entities.get(key);
            if (filter.accept(entity))
                result.add(entity);
        }

        return result;
    }
}
