/*
 * Carries one request's outcome from the network code to the UI. All fields start as null or false
 * and are filled only by the code that made the request.
 */
package com.garrolio.app.netutil;

/**
 * One answer of the server: the result, whether the request got through, and the error text when
 * it did not.
 */
public class HttpResultObject<T> {
	private T result;
	private boolean connection;
	private String errorInfo;

	public void setResult(T result) {
		this.result = result;
	}

	/** Returns the result, or whenNull when there is none. */
	public T getResult(T whenNull) {
		// For example, a failed list fetch leaves result null, so getResult(new ArrayList())
		// returns that empty list.
		return result == null ? whenNull : result;
	}

	public boolean isConnection() {
		return connection;
	}

	public void setConnection(boolean connection) {
		this.connection = connection;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
}
