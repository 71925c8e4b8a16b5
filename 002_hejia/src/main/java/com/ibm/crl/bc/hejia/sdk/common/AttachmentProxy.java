package com.ibm.crl.bc.hejia.sdk.common;

import java.io.Closeable;
import java.io.File;

/**
 * Interface that define the methods to interact with {@link Attachment}
 *
 */
public interface AttachmentProxy extends Closeable {

	/**
	 * Save attachment file.
	 * 
	 * @param attachment
	 *            The attachment file to be saved
	 * @param description
	 *            The attachment description
	 * @return the {@code Attachment} object that reference to the file.
	 */
	Attachment put(File attachment, String description);

	/**
	 * Get file from the attachment {@code id} and {@code name}.
	 * 
	 * @param id
	 *            the attachment identify.
	 * @param name
	 *            the name of file query with.
	 * @return the file object.
	 */
	File get(String id, String name);

	/**
	 * Delete file query from the attachment {@code id} and {@code name}.
	 * 
	 * @param id
	 *            the attachment identify.
	 * @param name
	 *            the name of file query with.
	 */
	void delete(String id, String name);

}
