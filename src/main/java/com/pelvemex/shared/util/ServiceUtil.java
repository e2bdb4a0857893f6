/*
 * Builds client proxies for REST service interfaces: getService wraps a JDK dynamic proxy around a
 * handler that creates the RESTEasy client on first use and forwards every call to it. All
 * handlers share one provider factory, with ObjectMapperResolver registered, and one pooled HTTP
 * executor; both are made once, when the handler class is first initialized. A failed call drops
 * the cached client, so the next call builds a new one against the same endpoint.
 */
package com.pelvemex.shared.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.jboss.resteasy.client.ClientExecutor;
import org.jboss.resteasy.client.ProxyFactory;
import org.jboss.resteasy.client.core.executors.ApacheHttpClient4Executor;
import org.jboss.resteasy.spi.ResteasyProviderFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceUtil {
	
	private static final Logger logger = LoggerFactory.getLogger(ServiceUtil.class.getName());
	
	public static <T> T getService(final Class<T> serviceClass, final String endpointURL) {

		LogUtil.debug(logger, "creating service: {}", endpointURL);

		final RESTInvocationHandler handler = new RESTInvocationHandler(serviceClass, endpointURL);
		
		// The proxy class is defined in the calling thread's context class loader, so serviceClass
		// must be an interface visible to that loader.
		final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

		@SuppressWarnings({ "unchecked" })
		final T proxy = (T)Proxy.newProxyInstance(classLoader, new Class[] { serviceClass }, handler);

		return proxy;
	}
	
	private static class RESTInvocationHandler implements InvocationHandler {

		private static final ResteasyProviderFactory factory = RESTInvocationHandler.newFactory();

		private static final ClientExecutor executor = RESTInvocationHandler.newExecutor();

		private final Class serviceClass;
        private final String endpointURL;
		private Object service = null;

		@SuppressWarnings({ "rawtypes" })
		public RESTInvocationHandler(final Class serviceClass, final String endpointURL) {
			this.serviceClass = serviceClass;
            this.endpointURL = endpointURL;
		}
		
		/**
		 * Synchronized so that callers racing on the first call create the client only once; later
		 * calls return the cached one. A malformed endpointURL fails here at the first call rather
		 * than in getService, surfacing as a RuntimeException.
		 */
		private synchronized Object initService() {
			try {
				if (this.service != null) return this.service;

				LogUtil.debug(logger, "initService: {}", endpointURL);
				this.service = ProxyFactory.create(this.serviceClass, new URI(this.endpointURL), RESTInvocationHandler.executor, RESTInvocationHandler.factory);
				return this.service;
			}
			catch (Exception e) {
				logger.error("error", e);
				throw new RuntimeException(e);
			}
		}
		
		
		@Override
		public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
			try {
				final Object service = this.initService();
				// Exceptions thrown by the remote call arrive wrapped in
				// InvocationTargetException, so callers receive a RuntimeException whose cause is
				// that wrapper.
				return method.invoke(service, objects);
			}
			catch (Exception e) {
				// Clearing the cached client forces initService to create a fresh one on the next
				// call.
				this.service = null;
				throw new RuntimeException(e);
			}
		}
		
	    /**
	     * Runs from a static initializer, so the RuntimeException thrown here makes the handler
	     * class fail to load.
	     */
	    private static ResteasyProviderFactory newFactory() {
	    	try {
				final ResteasyProviderFactory factory = ResteasyProviderFactory.getInstance();
				factory.addContextResolver(new ObjectMapperResolver());
				return factory;
	    	}
	    	catch (Exception e) {
	    		logger.error("resteasy factory", e);
	    		throw new RuntimeException(e);
			}
	    }

	    private static ClientExecutor newExecutor() {

			try {

				final ThreadSafeClientConnManager conman = new ThreadSafeClientConnManager();
				// Up to 128 pooled connections per host and 512 in total; a request waits up to 10
				// s for a free pooled connection.
				conman.setDefaultMaxPerRoute(128);
				LogUtil.info(logger, "setDefaultMaxPerRoute=128");
				conman.setMaxTotal(4 * 128);
				LogUtil.info(logger, "setMaxTotal=4*128");

				final HttpClient client = new DefaultHttpClient(conman);
				client.getParams().setParameter("http.conn-manager.timeout", 10000L);
				LogUtil.info(logger, "http.conn-manager.timeout=10000");


				HttpParams params = client.getParams();
				// Connecting and each socket read may take up to 30 s before timing out.
				HttpConnectionParams.setConnectionTimeout(params, 30000);
				HttpConnectionParams.setSoTimeout(params, 30000);
				return new ApacheHttpClient4Executor(client);
        	}
        	catch (Exception e) {
        		logger.error("resteasy executor", e);
	    		throw new RuntimeException(e);
			}
	    }
		
	}

}
