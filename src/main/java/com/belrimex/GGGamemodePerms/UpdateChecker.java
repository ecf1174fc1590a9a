/*
 * Reads an RSS-style feed from a URL, takes the first item's title as the latest version and its
 * link as the download page, and compares that title with the plug-in's own version. Call
 * updateNeeded before getVersion or getLink, which return null until then.
 */
package com.belrimex.GGGamemodePerms;

import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;

public class UpdateChecker {
	
	private GGGamemodePerms plugin;
	private String url, version, link;
	
	public UpdateChecker(GGGamemodePerms plugin, String url) {
		this.plugin = plugin;
		this.url = url;
	}
	
	public boolean updateNeeded() {
		try {
			// The first item is the newest file.
			Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url).getElementsByTagName("item").item(0);
			version = item.getElementsByTagName("title").item(0).getTextContent();
			link = item.getElementsByTagName("link").item(0).getTextContent();
			// Any text difference counts, so a feed title older than the running version also
			// returns true.
			return !version.equals(plugin.getDescription().getVersion());
		} catch (Exception e) {
			plugin.getLogger().warning("Could not check for updates: " + e);
			return false;
		}
	}
	
	public String getVersion() {
		return version;
	}
	
	public String getLink() {
		return link;
	}
}
