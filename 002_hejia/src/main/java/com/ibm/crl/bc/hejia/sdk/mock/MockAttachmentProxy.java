/*
 * Stands in for the attachment proxy with stubs. put and get return null and delete does nothing,
 * so no file is ever stored or read through this class.
 */
package com.ibm.crl.bc.hejia.sdk.mock;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.AttachmentProxy;

import java.io.File;
import java.util.HashMap;

public class MockAttachmentProxy extends BaseMockProxy implements AttachmentProxy {

    private static HashMap<String, Attachment> attachment = new HashMap<>();

    @Override
    public Attachment put(File file, String description) {
        return null;
    }

    @Override
    public File get(String uri, String token) {
        return null;
    }

    @Override
    public void delete(String uri, String token) {

    }
}
