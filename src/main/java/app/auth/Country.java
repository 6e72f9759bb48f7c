/*
 * Plain record for one country row: display name, dial code, flag image URL and ISO code.
 */
package app.auth;

public class Country {
	public String name;
	public String phoneCode;
	public String imageUrl;
	public String isoCode;
}
