package cn.dordatec.billing.bean;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The charge file: one {@code <charge code="…" name="…" price="…"/>} per feature code, the
 * price in yuan.
 */
public class ChargeBean {
	private final Map<String, Element> charges = new HashMap<String, Element>();

	public ChargeBean(InputStream in) throws Exception {
		NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("charge");
		for (int i = 0; i < list.getLength(); i++) {
			Element charge = (Element) list.item(i);
			charges.put(charge.getAttribute("code"), charge);
		}
	}

	/**
	 * Null for a feature code the file does not hold.
	 */
	public String getName(String featureCode) {
		Element charge = charges.get(featureCode);
		return charge == null ? null : charge.getAttribute("name");
	}

	public String getPrice(String featureCode) {
		Element charge = charges.get(featureCode);
		return charge == null ? null : charge.getAttribute("price");
	}
}
