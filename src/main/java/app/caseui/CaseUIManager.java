/*
 * Keeps one process-wide manager that lazily builds and caches a case UI client. The first
 * getInstance call creates the shared instance and keeps the application context of the context
 * passed then. Once a caller has set m_configuration, getClientFuture either hands back the cached
 * client or builds an API client from the configuration. It then wraps that API client, with list,
 * detail and publisher components, in a DefaultCaseUIClient, which it stores for later calls.
 */
package app.caseui;

import android.annotation.SuppressLint;
import android.content.Context;

import com.salesforce.android.cases.ui.CaseUIConfiguration;

import async.Async;
import async.ImmediateAsync;

import caseapi.CaseApi;
import com.salesforce.android.cases.core.CaseConfiguration;

import caseapiclient.CaseApiClient;

import casedetail.DetailComponent;

import caselist.ListComponent;

import casepublisher.PublisherComponent;

import caseuiclient.DefaultCaseUIClient;

import component.Component;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import async.BasicAsync;

import result.Result;

public class CaseUIManager
{
	//region Fields and Properties    
	/**
	 * The singleton for this class.
	 */
	@SuppressLint("StaticFieldLeak")
	public static CaseUIManager s_instance;

	/**
	 * The Application context to use by this manager.
	 */
	public Context m_context;

	/**
	 * The current client that is open
	 */
	public CaseUIClient m_client;

	/**
	 * The configuration; must be set before a client is requested.
	 */
	public CaseUIConfiguration m_configuration;

	//endregion

	public CaseUIManager(Context context)
	{
		// The application context is kept rather than the caller's context, because the static
		// singleton lives as long as the process.
		m_context = context.getApplicationContext();
	}

	public static CaseUIManager getInstance(Context context)
	{
		// Only the first call's context is used; contexts passed on later calls are ignored.
		if(s_instance == null)
		{
			s_instance = new CaseUIManager(context);
		}

		return s_instance;
	}

	//region De/Initialize

	public Async<CaseUIClient> getClientFuture()
	{
		// This check runs before the cached client is looked at, so a null configuration fails
		// even when a client already exists.
		if(m_configuration == null)
		{
			return ImmediateAsync.error(
					new IllegalStateException("You must configure with a CaseUIConfiguration prior to retrieving a CaseUIClient."));
		}

		final BasicAsync<CaseUIClient> future = new BasicAsync<>();

		if(m_client != null)
		{
			// The cached client is returned as is; a changed configuration does not rebuild it.
			future.setResult(m_client);
		}
		else
		{
			CaseConfiguration apiConfiguration = m_configuration.caseConfiguration;
			Context context = m_context;
			ImmediateAsync apiFuture;

			try
			{
				CaseApiClient.Builder apiBuilder = new CaseApiClient.Builder(apiConfiguration);
				apiBuilder.context = context;
				// A built API client is wrapped as a successful async, so both the success and
				// failure paths go through the same handlers below.
				apiFuture = ImmediateAsync.immediate(apiBuilder.build());
			}
			catch(GeneralSecurityException e)
			{
				// The build errors caught here are reported through the returned future instead of
				// being thrown to the caller.
				apiFuture = ImmediateAsync.error(e);
			}
			catch(IllegalStateException e)
			{
				apiFuture = ImmediateAsync.error(e);
			}

			apiFuture.onResult(new Async.ResultHandler() {
				@Override
				public void handleResult(Async operation, Object result) {
					CaseApi caseApi = (CaseApi) result;

					List components = Arrays
							.asList(new Component[]{new ListComponent(), new DetailComponent(), new PublisherComponent()});
					Result factory = new Result(components);

					// Storing the client here makes every later call take the cached branch and
					// reuse this instance.
					m_client = new DefaultCaseUIClient(m_context, m_configuration, caseApi, factory);
					future.setResult(m_client);
				}
			});

			apiFuture.onError(new Async.ErrorHandler() {
				@Override
				public void handleError(Async<?> operation, Throwable error) {
					// The API build error is passed on unchanged, and m_client stays null, so the
					// next call tries again.
					future.setError(error);
				}
			});
		}

		return future;
	}

	//endregion
}
