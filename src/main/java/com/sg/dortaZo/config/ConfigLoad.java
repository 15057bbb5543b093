/*
 * Base for XML configuration readers. Each load variant parses a document with SAXBuilder, stores
 * the root's constant elements as name-to-value pairs, then hands the root to the subclass's read.
 * getAttributeValue substitutes those constants into attribute text. The load variants return this
 * object on success and null on any failure. userBuff tells ConfigManager whether the loaded
 * object may be cached.
 */
package com.sg.dortaZo.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.sg.dortaZo.SLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

public abstract class ConfigLoad {
	private Map<String, String> constantMap = new HashMap<String, String>();
	
	private void initConstantMap(Element root){
		List<Element> clients = root.getChildren("constant");
		for(Element e:clients){
			// Read through getAttributeValue, so a constant's value can use constants declared
			// before it in the document; a repeated name keeps the last value. The map also keeps
			// entries from earlier loads on the same object.
			constantMap.put(getAttributeValue(e, "name"), getAttributeValue(e, "value"));
		}
	}
	
	/**
	 * Reads an attribute and substitutes every "[name]" with the matching constant value.
	 */
	public String getAttributeValue(Element e, String attname, String def){
		String v;
		if(e == null){
			v = null;
		}else{
			v = e.getAttributeValue(attname, def);
			if(v != null){
				Set<String> keys = constantMap.keySet();
				for(String s:keys){
					// For example, with the constant dir=/data, the text "[dir]/a.xml" becomes
					// "/data/a.xml"; a bracketed name with no constant stays as written.
					v = v.replace("["+s+"]", constantMap.get(s));
				}
			}
		}
		
		return v;
	}

	public String getAttributeValue(Element e, String attname){
		String v;
		if(e == null){
			v = null;
		}else{
			v = getAttributeValue(e, attname, null);
		}
		
		return v;
	}

	public ConfigLoad load(String path) {
		ConfigLoad config = this;
		SAXBuilder builder = new SAXBuilder();
		// With external general and parameter entities switched off, entity references cannot pull
		// outside files into the parsed document.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			Document doc = builder.build(path);
			Element root = doc.getRootElement();
			initConstantMap(root);
			read(root);
		} catch (Exception e) {
			SLog.error(ConfigLoad.class, "ConfigFile load error : " + path, e);
			// Parse or read failures are logged and turn into a null result rather than an
			// exception.
			return null;
		}

		return config;
	}
	public ConfigLoad load(URL config) {
		ConfigLoad loadConfig = this;

		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			Document doc = builder.build(config);
			Element root = doc.getRootElement();
			initConstantMap(root);
			read(root);
		} catch (Exception e) {
			SLog.error(ConfigLoad.class, "ConfigFile load error : ", e);
			return null;
		}

		return loadConfig;
	}
	
	public static InputStream getStream(String fileName){
		// An empty fileName throws StringIndexOutOfBoundsException here.
		if(fileName.charAt(0) != '/'){
			fileName = "/"+fileName;
		}
		
		// Asset names are resolved under the server folder; for example, "a.xml" and "/a.xml" both
		// become "server/a.xml" through libGDX's internal files.
		fileName = "server"+fileName;
		FileHandle fileHandle = Gdx.files.internal(fileName);
		return fileHandle.read();
	}
	
	public ConfigLoad loadAsAsset(String config) {
		ConfigLoad loadConfig = this;
		

		
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		InputStream is = null;
		try {
			is = getStream(config);
			Document doc = builder.build(is);
			Element root = doc.getRootElement();
			initConstantMap(root);
			read(root);
		} catch (Exception e) {
			e.printStackTrace();
			loadConfig = null;
		}finally{
			// Closes the stream whether or not parsing succeeded; is is still null only when
			// getStream itself failed.
			try {
				if(is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		};

		return loadConfig;
	}
	
	public abstract void read(Element root) throws Exception;
	public abstract boolean userBuff();
}
