package com.elmerel.zensanex.dvd.app3.network.http;

import com.elmerel.zensanex.dvd.app3.exceptions.ApiException;
import com.elmerel.zensanex.dvd.app3.network.http.impl.ConnectionOptions;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;
import java.util.concurrent.Future;

/**
 * JSON HTTP client; the synchronous methods block on the matching asynchronous call.
 */
public interface HttpClient {

	/**
	 * Method codes used to choose the request type; any other value cannot be turned into a
	 * request.
	 */
	public static final int METHOD_GET = 0;
	public static final int METHOD_PUT = 1;
	public static final int METHOD_POST = 2;
	public static final int METHOD_DELETE = 3;
	public static final int METHOD_PATCH = 4;

	/**
	 * Convenience method.
	 *
	 * The request body is taken from the JsonNode parameter.
	 *
	 * @param url
	 * @param inputJson
	 * @return The resulting response json as a String
	 * @throws ApiException
	 */
	public Future<String> postJsonAsync(String url, JsonNode inputJson)
		throws ApiException;

	/**
	 * Posts the string body with no extra headers.
	 */
	public Future<String> postJsonAsync(String url, String inputJson)
		throws ApiException;

	/**
	 * The inputJson may contain raw parameters or be formatted json.
	 *
	 * @param url
	 * @param inputJson Parameters
	 * @param headers
	 * @return The resulting response json as a String
	 * @throws ApiException
	 */
	public Future<String> postJsonAsync(String url, String inputJson,
		Map<String, String> headers) throws ApiException;

	/**
	 * Convenience method.
	 *
	 * The request body is taken from the JsonNode parameter.
	 *
	 * @param url
	 * @param inputJson
	 * @return The resulting response json as a JsonNode
	 * @throws ApiException
	 */
	public JsonNode postJson(String url, JsonNode inputJson)
		throws ApiException;

	/**
	 * Blocking form of the string post with no extra headers.
	 */
	public JsonNode postJson(String url, String inputJson)
		throws ApiException;

	/**
	 * The inputJson may contain raw parameters or be formatted json.
	 *
	 * @param url
	 * @param inputJson Parameters
	 * @param headers Full map of the headers
	 * @return The resulting response json as a JsonNode
	 *
	 * @throws ApiException
	 */
	public JsonNode postJson(String url, String inputJson,
		Map<String, String> headers) throws ApiException;

	/**
	 * The inputJson may contain raw parameters or be formatted json.
	 *
	 * @param url
	 * @param inputJson Parameters
	 * @param headers Full map of the headers
	 * @return The resulting response json as a String.
	 * @throws ApiException
	 */
	public Future<String> putJsonAsync(String url, String inputJson,
		Map<String, String> headers) throws ApiException;

	/**
	 * The inputJson may contain raw parameters or be formatted json.
	 *
	 * @param url
	 * @param inputJson Parameters
	 * @param headers Full map of the headers
	 * @return The resulting response json as a JsonNode.
	 * @throws ApiException
	 */
	public JsonNode putJson(String url, String inputJson,
		Map<String, String> headers) throws ApiException;

	/**
	 * Perform a GET with the URL, and a map of the headers
	 *
	 * @param url
	 * @param headers
	 * @return The resulting response json as a String
	 * @throws ApiException
	 */
	public Future<String> getJsonAsync(String url,
		Map<String, String> headers) throws ApiException;

	/**
	 * Perform a GET with the URL, and a map of the headers
	 *
	 * @param url
	 * @param headers
	 * @return The resulting response json as a JsonNode
	 * @throws ApiException
	 */
	public JsonNode getJson(String url, Map<String, String> headers)
		throws ApiException;

	/**
	 * The inputJson may contain raw parameters or be formatted json.
	 *
	 * @param url
	 * @param inputJson Parameters
	 * @param headers
	 * @return The resulting response json as a String. Null response
	 * @throws ApiException
	 */
	public Future<String> deleteJsonAsync(String url, String inputJson,
		Map<String, String> headers) throws ApiException;

	/**
	 * Perform a DELETE without a body.
	 *
	 * @param url
	 * @param headers
	 * @return The resulting response json as a JsonNode
	 * @throws ApiException
	 */
	public JsonNode deleteJson(String url, Map<String, String> headers)
		throws ApiException;

	/**
	 * The inputJson may contain raw parameters or be formatted json.
	 *
	 * @param url
	 * @param inputJson Parameters
	 * @param headers
	 * @return The resulting response json as a JsonNode
	 * @throws ApiException
	 */
	public JsonNode deleteJson(String url, String inputJson,
		Map<String, String> headers) throws ApiException;

	/**
	 * The request body is taken from the JsonNode parameter.
	 *
	 * @param url
	 * @param inputJson Parameters
	 * @return The resulting response json as a JsonNode
	 * @throws ApiException
	 */
	public JsonNode patchJson(String url, JsonNode inputJson)
		throws ApiException;

	/**
	 * The inputJson may contain raw parameters or be formatted json.
	 *
	 * @param fullUrl
	 * @param inputJson Parameters
	 * @param headers Full map of the headers
	 * @return The resulting response json as a JsonNode
	 * @throws ApiException
	 */
	public JsonNode patchJson(String fullUrl, String inputJson,
		Map<String, String> headers) throws ApiException;

	/**
	 * The inputJson may contain raw parameters or be formatted json.
	 *
	 * @param url
	 * @param inputJson Parameters
	 * @param headers Full map of the headers
	 * @return The resulting response json as a String
	 * @throws ApiException
	 */
	public Future<String> patchJsonAsync(String url, String inputJson,
		Map<String, String> headers) throws ApiException;

	/**
	 * Pass in the options.
	 */
	public void setOptions(ConnectionOptions options) throws ApiException;
}
