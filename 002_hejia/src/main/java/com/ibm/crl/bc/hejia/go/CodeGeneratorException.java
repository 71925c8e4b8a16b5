package com.ibm.crl.bc.hejia.go;

/**
 * Unchecked: raised when Go code cannot be generated, e.g. a missing product directory.
 */
public class CodeGeneratorException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CodeGeneratorException(String message) {
		super(message);
	}
}
