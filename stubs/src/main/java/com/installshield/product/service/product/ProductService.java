/* Stand-in for the installer framework's ProductService, the bean properties of the product tree, used to build and run the panels here. */
package com.installshield.product.service.product;

import com.installshield.wizard.service.ServiceException;

import java.util.HashMap;
import java.util.Map;

public class ProductService
{
	// Values by "productUrl#beanId#property".
	private final Map<String, Object> properties = new HashMap<>();

	// The value, or null (an unknown bean too).
	public Object getProductBeanProperty(String productUrl, String beanId, String property) throws ServiceException
	{
		return properties.get(productUrl + "#" + beanId + "#" + property);
	}

	public void setProductBeanProperty(String productUrl, String beanId, String property, Object value) throws ServiceException
	{
		properties.put(productUrl + "#" + beanId + "#" + property, value);
	}
}
