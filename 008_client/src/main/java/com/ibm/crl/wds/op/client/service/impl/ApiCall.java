package com.ibm.crl.wds.op.client.service.impl;

import com.ibm.crl.wds.op.client.exception.IllegaParameterException;
import com.ibm.crl.wds.op.client.exception.J2OException;
import com.ibm.crl.wds.op.client.exception.O2JException;
import com.ibm.crl.wds.op.client.exception.RMIException;

import java.io.IOException;

/**
 * Runs an api call for the service impls. Exceptions the service interfaces do not declare come
 * back unchecked: IllegaParameterException as IllegalArgumentException, the rest as
 * IllegalStateException.
 */
class ApiCall {

	interface Call<T> {
		T run() throws Exception;
	}

	static <T> T of(Call<T> call) throws O2JException, IOException, J2OException, RMIException {
		try {
			return call.run();
		} catch (O2JException | IOException | J2OException | RMIException | RuntimeException e) {
			throw e;
		} catch (IllegaParameterException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
