package com.calbedor.mahalifedogcaredoctor.delegateresponse;

/**
 * Receives the body of a web service call made by CommonAsynTask, on the UI thread.
 */
public interface GetResponse {
	void setResult(String response);
}
