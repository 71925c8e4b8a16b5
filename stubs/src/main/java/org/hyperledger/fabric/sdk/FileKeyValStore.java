// Stand-in for the Hyperledger Fabric Java SDK (early snapshot API used by 002_hejia sdk/BCProxy).
// Not the real SDK: no Fabric network runs here, so every peer answers as an unreachable one.
package org.hyperledger.fabric.sdk;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** Key-value store kept in a properties file. */
public class FileKeyValStore implements KeyValStore {
    private final String file;

    public FileKeyValStore(String file) {
        this.file = file;
    }

    @Override
    public String getValue(String name) {
        return load().getProperty(name);
    }

    @Override
    public void setValue(String name, String value) {
        Properties p = load();
        p.setProperty(name, value);
        try (OutputStream out = new FileOutputStream(file)) {
            p.store(out, null);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private Properties load() {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
            // a missing file is an empty store
        }
        return p;
    }
}
