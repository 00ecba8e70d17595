/* Stand-in for the Facebook Android SDK (a sign-in service these machines cannot reach): only the members this project calls. */
package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

public class GraphObject {
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public Object getProperty(String propertyName) {
		return properties.get(propertyName);
	}

	public void setProperty(String propertyName, Object propertyValue) {
		properties.put(propertyName, propertyValue);
	}
}
