/*
 * Clock setting entry passing its title, description and preference key to BaseSettings.
 */
package jalraro.clock;

import app.click.BaseSettings;

public final class ClockSegment extends BaseSettings {
	public ClockSegment(int r_title, int r_description, String preference) {
		super(r_title, r_description, preference);
	}
}
