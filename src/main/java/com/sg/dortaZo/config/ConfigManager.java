/*
 * Holds the configuration directory and a cache of loaded ConfigLoad objects keyed by FileEnum.
 * setConfigPath replaces the default directory with the first argument when it forms a file URL.
 * load returns the cached object or builds one through its FileEnum entry, which creates the
 * entry's class and loads the entry's file as an asset; the result is cached when its userBuff
 * returns true. Two helpers collect the classes of a package, one from a classpath directory and
 * one from a JAR file.
 */
package com.sg.dortaZo.config;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.impl.DataSourceConfig;
import com.sg.dortaZo.config.impl.DayAwardConfig;
import com.sg.dortaZo.config.impl.MemcachedConfig;
import com.sg.dortaZo.config.impl.RmiConfigFile;
import com.sg.dortaZo.config.impl.XMLDocumentConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class ConfigManager {
	public static String CONFIG_PATH = "C:/globalServerConfig/";
	public static String CONFIG_PATH_URL = "file:///"+CONFIG_PATH;
	private static Map<FileEnum ,ConfigLoad> configBuff = new HashMap<FileEnum ,ConfigLoad>();
	public static void setConfigPath(String[] args){
		if(args == null || args.length == 0){
			System.out.println("G:[Global Config Path]");
			System.out.println("S:[Server Config path]");
		}else{
			try {
				new URL("file:///"+args[0]);
				CONFIG_PATH = args[0];
				CONFIG_PATH_URL = "file:///"+CONFIG_PATH;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static <T extends ConfigLoad> T load(FileEnum f){
		// The cast is unchecked, so asking for the wrong T fails with ClassCastException in the
		// caller.
		T config = (T) configBuff.get(f);
		if(config == null){
			try {
				config = (T) f.load();
				// A failed load returns null, so userBuff throws NullPointerException here; the
				// catch logs it, load returns null, and nothing is cached, so the next call tries
				// again. Objects whose userBuff returns false are reloaded on every call.
				if(config.userBuff())
					configBuff.put(f, config);
			} catch (Exception e) {
				SLog.error(ConfigManager.class, "load : ", e);
			}
		}
		return config;
	}

	public static List<Class> getClassesAsPackage(String pakcage) {
		
		String path = pakcage.replaceAll("[.]", "/");
		System.out.println("getClassesAsPackage path : "+path);
		// The leading slash makes the lookup absolute on the classpath; for example, "com.a.b"
		// becomes "/com/a/b". Only a package stored as a directory can be listed through File;
		// otherwise the exception is printed and null is returned.
		URL url = "".getClass().getResource("/" + path);
		
		
		try {
			File dir = new File(url.toURI());
			
			String[] classes = dir.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.endsWith(".class");
				}
			});

			List<Class> list = new ArrayList<Class>();
			for (String clazz : classes) {
				// Strips the extension; for example, "Foo.class" becomes "Foo", and a nested class
				// "Foo$Bar.class" becomes "Foo$Bar", which forName takes as the binary name.
				String className = clazz.substring(0, clazz.lastIndexOf("."));
				String classPath = pakcage + "." + className;
				list.add(Class.forName(classPath));
			}

			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	private static List<Class> getClassesFromJARFile(String jar, String packagePath) {
		List<Class> classes = new ArrayList<Class>();
		JarInputStream jarFile = null;

		try {
			jarFile = new JarInputStream(new FileInputStream(new File(jar)));
			JarEntry jarEntry = null;

			do {
				try {
					jarEntry = jarFile.getNextJarEntry();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}

				if (jarEntry != null) {
					String className = jarEntry.getName();

					if (className.endsWith(".class")) {
						className = className.substring(0, className.length() - ".class".length());

						// packagePath must use slashes; for example, "com/sg/" matches the entry
						// "com/sg/X.class", which is loaded as "com.sg.X".
						if (className.startsWith(packagePath)) {
							try {
								System.out.println(className);
								classes.add(Class.forName(className.replace('/', '.')));
							} catch (ClassNotFoundException cnfe) {
								cnfe.printStackTrace();
							}
						}
					}
				}

			} while (jarEntry != null);


		} catch (IOException ioe) {
			ioe.printStackTrace();
		}finally{
			try {
				if (jarFile != null)
					jarFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return classes;
	}

	public enum FileEnum{
		dataSource(DataSourceConfig.class, "dbConfig.xml")
		,rmi(RmiConfigFile.class, "rmiConfig.xml")
		,memcache(MemcachedConfig.class,"memcachedConfig.xml")
		,task(XMLDocumentConfig.class,"taskConfig.xml")
		,taskParam(XMLDocumentConfig.class,"paramConfig.xml")
		,dayAward_7(DayAwardConfig.class ,"7_dayAward.xml")
		,dayAward_25(DayAwardConfig.class ,"25_dayAward.xml")
		,activeAward(DayAwardConfig.class, "activeAward.xml")
		,systemMail(XMLDocumentConfig.class, "mail.xml")
		;
		/**
		 * Several entries share one loader class, but each entry builds its own instance and has
		 * its own cache slot.
		 */
		private FileEnum(Class<? extends ConfigLoad> c ,String fileName){
			this.configLoadClass = c;
			this.fileName = fileName;
		}
		private Class<? extends ConfigLoad> configLoadClass;
		private String fileName;
		
		protected ConfigLoad load() throws Exception{
			// The loader class needs a public no-argument constructor; loadAsAsset yields null
			// when the asset cannot be parsed.
			return configLoadClass.newInstance().loadAsAsset(fileName);
		}
	}
}
