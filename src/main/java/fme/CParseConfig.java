package fme;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The settings, read from the classpath resource /fme/config.properties (a folder put first on the
 * classpath overrides it). Once read they stay, so a change made to hconfig holds through the next
 * fmeApp.init().
 */
class CParseConfig
{
	static Properties hconfig;

	static void load()
	{
		if (hconfig != null) return;
		hconfig = new Properties();
		try (InputStream in = CParseConfig.class.getResourceAsStream("/fme/config.properties")) {
			hconfig.load(new InputStreamReader(in, "UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException("/fme/config.properties", e);
		}
	}
}
