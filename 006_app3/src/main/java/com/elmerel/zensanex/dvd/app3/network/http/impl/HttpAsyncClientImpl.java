/*
 * Implements HttpClient on the Apache async HTTP client. Every verb funnels into
 * doJsonAsyncFuture, which builds the request, adds the JSON body, the caller's headers and
 * optional Basic credentials, and then hands it to the shared client started in startUp.
 * doJsonAsync parks a worker thread on that future and completes a CompletableFuture with the body
 * text or an ApiException. The blocking methods wait on that future for the configured request
 * timeout and parse the text with Jackson. startUp must have built and started the client before
 * any request.
 */
package com.elmerel.zensanex.dvd.app3.network.http.impl;

import com.elmerel.zensanex.dvd.app3.exceptions.ApiException;
import com.elmerel.zensanex.dvd.app3.network.http.HttpClient;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.NullNode;

import javax.annotation.PostConstruct;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLContext;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring bean created on first injection rather than at context start; startUp runs at that point.
 */
@Component
@Lazy
public class HttpAsyncClientImpl implements HttpClient {

	private static final Logger LOGGER = LoggerFactory.getLogger(HttpAsyncClientImpl.class);

	/**
	 * Source of the request timeout in milliseconds and of the Basic credentials; each request
	 * reads it afresh, so setOptions affects later calls.
	 */
	@Autowired
	private ConnectionOptions options;

	/**
	 * Zero core threads and a SynchronousQueue, which holds nothing: each task gets its own
	 * thread, reusing one idle for under 60 s. One thread waits for each request in flight.
	 */
	private ExecutorService executorService = new ThreadPoolExecutor(0,
		Integer.MAX_VALUE,
		60L, TimeUnit.SECONDS,
		new SynchronousQueue<Runnable>());
	private CloseableHttpAsyncClient asyncHttpClient;

	private ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * Builds the client with the default SSL context and starts it. A failure is logged by its
	 * message only and not rethrown, so the bean still comes up without a started client.
	 */
	@PostConstruct
	public void startUp()
	{
		try 
		{
			SSLContext sslContext = SSLContexts.createDefault();
			asyncHttpClient = HttpAsyncClients
				.custom()
				.setSSLContext(sslContext)
				.build();
			
			startService();
		} catch (Exception e) {
			LOGGER.error(e.getMessage());
		}
	}
	
	@Override
	public Future<String> postJsonAsync(String url, String inputJson) throws ApiException {

		// With null headers, only the JSON content type and any Basic auth header are sent.
		return postJsonAsync(url, inputJson, null);
	}

	@Override
	public Future<String> postJsonAsync(String url, JsonNode inputJson) throws ApiException {

		return postJsonAsync(url, inputJson.toString());
	}

	@Override
	public Future<String> postJsonAsync(String fullUrl, String inputJson,
		Map<String, String> headers) throws ApiException {

		return doJsonAsync(METHOD_POST, fullUrl, inputJson, headers);
	}

	@Override
	public JsonNode postJson(String url, String inputJson)
		throws ApiException {

		return postJson(url, inputJson, null);
	}

	@Override
	public JsonNode postJson(String url, JsonNode inputJson)
		throws ApiException {

		return postJson(url, inputJson.toString(), null);
	}

	@Override
	public JsonNode postJson(String fullUrl, String inputJson,
		Map<String, String> headers) throws ApiException {

		try {
			// Waits up to the request timeout. A null or empty body, such as from a 204, gives
			// MissingNode. A non-2xx status arrives as an ExecutionException wrapping the
			// ApiException built from the response body.
			String response = postJsonAsync(fullUrl, inputJson, headers).get(options.getRequestTimeout(), TimeUnit.MILLISECONDS);
			if (StringUtils.isNotEmpty(response)) {
				return objectMapper.readTree(response);
			}

			return MissingNode.getInstance();
		} catch (ExecutionException | IOException | InterruptedException | TimeoutException e) {
			LOGGER.error("Post Request failed.", e);
			throw new ApiException("Post Request Failed", e);
		}
	}

	@Override
	public JsonNode putJson(String url, String inputJson,
		Map<String, String> headers) throws ApiException {

		try {
			String ret = putJsonAsync(url, inputJson, headers).get(options.getRequestTimeout(), TimeUnit.MILLISECONDS);
			// Unlike post and patch, an empty body here yields NullNode.
			if (ret == null || ret.isEmpty()) {
				return NullNode.getInstance();
			}
			return objectMapper.readTree(ret);
		} catch (ExecutionException | IOException | InterruptedException | TimeoutException e) {
			LOGGER.error("Put Request failed.", e);
			throw new ApiException("Put Request Failed", e);
		}

	}

	@Override
	public Future<String> putJsonAsync(String fullUrl, String inputJson,
		Map<String, String> headers) throws ApiException {
		return doJsonAsync(METHOD_PUT, fullUrl, inputJson, headers);
	}

	@Override
	public Future<String> getJsonAsync(String fullUrl, Map<String, String> headers) throws ApiException {
		return doJsonAsync(METHOD_GET, fullUrl, null, headers);
	}

	@Override
	public JsonNode getJson(String url, Map<String, String> headers)
		throws ApiException {

		try {
			return objectMapper.readTree(getJsonAsync(url, headers).get(options.getRequestTimeout(), TimeUnit.MILLISECONDS));
		} catch (ExecutionException e) {
			LOGGER.error("Get Request failed.", e);
			throw new ApiException("Get Request Failed", e);
		} catch (IOException | InterruptedException | TimeoutException e) {
			throw new ApiException("Get Request Failed", e);
		}
	}

	@Override
	public Future<String> deleteJsonAsync(String fullUrl, String inputJson,
		Map<String, String> headers) throws ApiException {

		return doJsonAsync(METHOD_DELETE, fullUrl, inputJson, headers);
	}

	@Override
	public JsonNode deleteJson(String url, Map<String, String> headers)
		throws ApiException {
		return deleteJson(url, null, headers);
	}

	@Override
	public JsonNode deleteJson(String url, String inputJson,
		Map<String, String> headers) throws ApiException {

		try {
			String ret = deleteJsonAsync(url, inputJson, headers).get(options.getRequestTimeout(), TimeUnit.MILLISECONDS);
			if (ret == null || ret.isEmpty()) {
				return NullNode.getInstance();
			}

			return objectMapper.readTree(ret);
		} catch (ExecutionException | IOException | InterruptedException | TimeoutException e) {
			LOGGER.error("Delete Request failed.", e);
			throw new ApiException("Delete Request Failed", e);
		}
	}

	/**
	 * Returns the raw response future, bypassing doJsonAsync: the caller sees every status code
	 * and reads the entity itself.
	 */
	public Future<HttpResponse> postJsonAsyncFuture(String url, String inputJson, Map<String, String> headers)
		throws ApiException {

		return doJsonAsyncFuture(METHOD_POST, url, inputJson, headers);
	}

	/**
	 * Maps a METHOD_ constant to an Apache request; any other value leaves req null and throws
	 * ApiException.
	 */
	private Future<HttpResponse> doJsonAsyncFuture(int method, final String fullUrl, final String inputJson,
		final Map<String, String> headers) throws ApiException {

		HttpUriRequest req = null;
		switch (method) {
			case METHOD_GET:
				req = new HttpGet(fullUrl);
				break;
			case METHOD_PUT:
				req = new HttpPut(fullUrl);
				break;
			case METHOD_DELETE:
				req = new HttpDelete(fullUrl);
				break;
			case METHOD_POST:
				req = new HttpPost(fullUrl);
				break;
			case METHOD_PATCH:
				req = new HttpPatch(fullUrl);
				break;
		}

		if (req == null) {
			throw new ApiException("Request can't be created");
		}

		// Only POST, PUT and PATCH are entity-enclosing, so GET and DELETE send no body even when
		// inputJson is set. Content-Type is added only when a body is attached.
		if (inputJson != null && req instanceof HttpEntityEnclosingRequestBase) {
			req.addHeader("Content-Type", "application/json");
			((HttpEntityEnclosingRequestBase) req).setEntity(new StringEntity(inputJson, StandardCharsets.UTF_8));
		}

		// Entries with a null or empty key or value are skipped. addHeader appends, so a caller's
		// Content-Type or Authorization is sent alongside the ones this method adds.
		if (headers != null) {
			for (final String key : headers.keySet()) {
				String headerValue = headers.get(key);
				if (key != null && !key.isEmpty() && headerValue != null && !headerValue.isEmpty()) {
					req.addHeader(key, headerValue);
				}
			}
		}

		// Check that options were set and that basic credentials are required
		if (options != null && options.getUsername() != null && !options.getUsername().isEmpty()) {
			// Add in the basic authentication header
			String encoded = Base64.getEncoder().encodeToString((options.getUsername()
				+ ":"
				+ options.getPassword()).getBytes(StandardCharsets.UTF_8));
			// The pair is joined with a colon and encoded from UTF-8 bytes, as Basic
			// authentication expects.
			req.addHeader("Authorization", "Basic " + encoded);
		}

		// No callback is passed, so the outcome is seen only through the returned future.
		return asyncHttpClient.execute(req, null);
	}

	private Future<String> doJsonAsync(int method, final String fullUrl, final String inputJson,
		final Map<String, String> headers) throws ApiException {

		// Errors while building the request, including an unknown method, throw here directly
		// rather than through the returned future.
		Future<HttpResponse> responseFuture = doJsonAsyncFuture(method, fullUrl, inputJson, headers);
		CompletableFuture<String> completableFuture = new CompletableFuture<>();

		// The worker thread blocks on the HTTP future so callers need not. The lambda returns null
		// so that it compiles as a Callable.
		executorService.submit(() -> {

			// A timeout or failure here completes the returned future exceptionally.
			try {
				HttpResponse response = responseFuture.get(options.getRequestTimeout(), TimeUnit.MILLISECONDS);
				// A null response is logged and then completes the future with null, not with an
				// error.
				if (response == null) {
					LOGGER.error("Http Request failed. Null Response object");
				} else if (response.getStatusLine().getStatusCode() < 200 || response.getStatusLine().getStatusCode() > 299) {
					String responseContent = getEntityString(response.getEntity());
					ApiException ex = new ApiException(responseContent);
					completableFuture.completeExceptionally(ex);
					return null;
				}
				String ret = null;
				if (response != null) {
					// A 204 No Content skips reading the entity and completes with null; any other
					// 2xx completes with the UTF-8 body.
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_NO_CONTENT) {
						ret = getEntityString(response.getEntity());
					}
				}
				completableFuture.complete(ret);
			} catch (Exception e) {
				completableFuture.completeExceptionally(e);
			}

			return null;
		});

		return completableFuture;
	}

	@Override
	public JsonNode patchJson(String url, JsonNode inputJson)
		throws ApiException {
		return patchJson(url, inputJson.toString(), null);
	}

	@Override
	public JsonNode patchJson(String fullUrl, String inputJson,
		Map<String, String> headers) throws ApiException {

		try {
			String response = patchJsonAsync(fullUrl, inputJson, headers).get(options.getRequestTimeout(), TimeUnit.MILLISECONDS);
			if (StringUtils.isNotEmpty(response)) {
				return objectMapper.readTree(response);
			}

			return MissingNode.getInstance();
		} catch (ExecutionException | IOException | InterruptedException | TimeoutException e) {
			LOGGER.error("Patch Request failed.", e);
			throw new ApiException("Patch Request Failed", e);
		}
	}

	@Override
	public Future<String> patchJsonAsync(String fullUrl, String inputJson,
		Map<String, String> headers) throws ApiException {

		return doJsonAsync(METHOD_PATCH, fullUrl, inputJson, headers);
	}

	/**
	 * Must run before any request; startUp calls it once the client is built.
	 */
	public void startService() {
		asyncHttpClient.start();

	}

	public ConnectionOptions getOptions() {
		return options;
	}

	/**
	 * Replaces the injected options for all later requests, including the timeout each waiting
	 * step uses.
	 */
	@Override
	public void setOptions(ConnectionOptions options) {
		this.options = options;
	}

	/**
	 * Reads the whole entity as UTF-8, then consumes it so the underlying connection can be
	 * released.
	 */
	private String getEntityString(HttpEntity entity) throws IOException {
		String response = EntityUtils.toString(entity, StandardCharsets.UTF_8);
		EntityUtils.consumeQuietly(entity);

		return response;
	}
}
