package app.lang;

/**
 * A type that builds the fixed "We Always Win" text.
 */
public interface Trollable
{
	/**
	 * Implementations return the text; nothing here fixes its exact digits.
	 */
	String Troll();
}
