package com.taldetor.android.picasa;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpTransport;

import garteto.util.AppConfig;

public class AuthHolder {
	private static final AuthHolder instance = new AuthHolder();
	private HttpTransport transport;
	private String session;

	public static AuthHolder get() {
		return instance;
	}

	public static AuthHolder getInstance() {
		return instance;
	}

	public HttpTransport getTransport() {
		return transport;
	}

	public void setTransport(HttpTransport transport) {
		this.transport = transport;
	}

	public HttpTransport getService() {
		return transport;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	static <T extends GenericUrl> T at(T url) {
		GenericUrl base = new GenericUrl(AppConfig.googleAccountsUrl + url.pathParts.get(url.pathParts.size() - 1));
		url.scheme = base.scheme;
		url.host = base.host;
		url.port = base.port;
		url.pathParts = base.pathParts;
		return url;
	}
}
